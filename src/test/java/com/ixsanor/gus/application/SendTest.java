/*
 * Runs a plain HTTP server on a free local port and rewrites the address in config.xml to point at
 * it. The test checks that a send carries the REGON, the form symbol, the unit name and the Basic
 * login, and that a send fails once the server is stopped. answerNoErrors is shared with
 * SendOverHttpsTest, whose handler replies the same way.
 */
package com.ixsanor.gus.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixsanor.gus.application.commons.StaticStubClient;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.junit.BeforeClass;
import org.junit.Test;

// Send checks the report, saves it, asks for the login and sends it to the server that config.xml names.
public class SendTest extends AppTestBase {

    private static HttpServer server;
    private static String received;
    private static String login;

    @BeforeClass
    public static void start() throws Exception {
        // Port 0 lets the system pick a free port; the test reads it back through getAddress when
        // it builds the config.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            received = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // substring(6) drops the six-character "Basic " prefix, and the decoded rest has the
            // form user:password, such as jan:tajne.
            login = new String(Base64.getDecoder().decode(
                    exchange.getRequestHeaders().getFirst("Authorization").substring(6)), StandardCharsets.UTF_8);
            answerNoErrors(exchange);
        });
        server.start();
        String config = read(System.getProperty("startFolder") + "/config.xml");
        startApp("config.xml", config.replaceAll("adres=\"[^\"]*\"",
                "adres=\"http://127.0.0.1:" + server.getAddress().getPort() + "/\""),
                "currentState.xml", read(System.getProperty("testData") + "/poprawne.xml"));
    }

    /** Answers the send call as the GUS server does for a report without errors. */
    static void answerNoErrors(HttpExchange exchange) throws IOException {
        // The envelope holds a response element with an empty out child, which the app treats as a
        // report without errors.
        byte[] answer = ("<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
                + "<walidujIZapiszSprawozdanie1Response xmlns=\"http://service.blc.ps.gus.elneren.com.pl\"><out/>"
                + "</walidujIZapiszSprawozdanie1Response></soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        // The declared length equals the byte count, so the body is sent with a fixed length.
        exchange.sendResponseHeaders(200, answer.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(answer);
        }
    }

    @Test
    public void sendDeliversTheReportWithRegonAndLogin() throws Exception {
        chosenFile = null;
        typed = new String[] {"jan", "tajne"};
        clickMenu("Wyślij sprawozdanie do GUS");
        assertTrue(dialogs.toString(), StaticStubClient.succeeded);
        assertTrue(received.contains("<ns0:in1>123456785</ns0:in1>"));
        // Either form passes, because the symbol's quotes may arrive as entities or as literal
        // characters.
        assertTrue(received.contains("formularzSymbol=&quot;SP-1&quot;") || received.contains("formularzSymbol=\"SP-1\""));
        assertTrue(received.contains("Zakład Testowy"));
        assertEquals("jan:tajne", login);

        // Stopping with zero delay closes the listener at once, so the next send finds nothing at
        // that port.
        server.stop(0);
        clickMenu("Wyślij sprawozdanie do GUS");
        assertFalse(StaticStubClient.succeeded);
        // The newest dialog must carry the send-failure message.
        assertTrue(dialogs.get(dialogs.size() - 1).contains("Nie udało się wysłać"));
    }
}
