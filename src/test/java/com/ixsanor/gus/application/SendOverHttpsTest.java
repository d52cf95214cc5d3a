/*
 * Starts an HTTPS server on the local address at port 443, using a key pair made fresh for the
 * run, and points the app's send address at the service URL over https. The test checks that a
 * send fails while that certificate is unknown. It then checks that the send succeeds once the
 * certificate is stored in a jsslcacerts key store in the working directory. The @BeforeClass
 * method must run first: it fills serverKeys, which the test reads to build that store. The
 * server's handler fills received, which the test checks after the second send.
 */
package com.ixsanor.gus.application;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ixsanor.gus.application.commons.StaticStubClient;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.junit.BeforeClass;
import org.junit.Test;

// Send to the GUS server over https: SSLService trusts only a certificate that the Java or the local
// jsslcacerts store vouches for. The tests' hosts file (pom.xml) points the server's name at this machine.
public class SendOverHttpsTest extends AppTestBase {

    private static KeyStore serverKeys;
    private static String received;

    @BeforeClass
    public static void start() throws Exception {
        Path dir = Files.createTempDirectory("gus-tls");
        File p12 = dir.resolve("serwer.p12").toFile();
        // keytool from the running Java generates an RSA pair whose CN and SAN both name the host
        // the config will use, so the host name matches and only trust decides the outcome; two
        // days of validity cover a test run.
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                "-alias", "gus", "-keyalg", "RSA", "-dname", "CN=raport.stat.gov.pl", "-ext", "SAN=dns:raport.stat.gov.pl",
                "-validity", "2", "-storetype", "PKCS12", "-keystore", p12.getPath(), "-storepass", "changeit")
                .inheritIO().start();
        // A nonzero exit means no usable keystore, so the test stops here rather than failing
        // later at load.
        assertTrue(keytool.waitFor() == 0);
        serverKeys = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(p12)) {
            serverKeys.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(serverKeys, "changeit".toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        // Only key managers are given: the server presents its own certificate, and the default
        // random source is used.
        tls.init(kmf.getKeyManagers(), null, null);

        // Port 443 is the https default, which the rewritten URL relies on because it names no
        // port.
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/", exchange -> {
            received = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            SendTest.answerNoErrors(exchange);
        });
        server.start();
        String config = read(System.getProperty("startFolder") + "/config.xml");
        // The regex replaces the value of every adres attribute in the config with the https
        // service URL.
        startApp("config.xml", config.replaceAll("adres=\"[^\"]*\"",
                "adres=\"https://raport.stat.gov.pl/WyslanieFormularzaService\""),
                "currentState.xml", read(System.getProperty("testData") + "/poprawne.xml"));
    }

    @Test
    public void aPrivateCertificateIsRefusedAndOneInJsslcacertsIsTrusted() throws Exception {
        chosenFile = null;
        typed = new String[] {"jan", "tajne"};
        clickMenu("Wyślij sprawozdanie do GUS");
        assertFalse(StaticStubClient.succeeded);
        // A refused certificate must not be written into the local trust store as a side effect.
        assertFalse("the unverified certificate was saved", new File("jsslcacerts").exists());

        KeyStore trusted = KeyStore.getInstance(KeyStore.getDefaultType());
        // Loading with nulls creates an empty store, which must happen before any entry can be
        // set.
        trusted.load(null, null);
        trusted.setCertificateEntry("gus", serverKeys.getCertificate("gus"));
        // The relative path writes to the working directory, the same place the check above
        // looked.
        try (FileOutputStream out = new FileOutputStream("jsslcacerts")) {
            trusted.store(out, "changeit".toCharArray());
        }
        typed = new String[] {"jan", "tajne"};
        clickMenu("Wyślij sprawozdanie do GUS");
        assertTrue(dialogs.toString(), StaticStubClient.succeeded);
        assertNotNull(received);
    }
}
