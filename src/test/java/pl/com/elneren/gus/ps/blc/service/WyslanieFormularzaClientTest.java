/*
 * Each test sets outBody, the payload that the server wraps in the response element. send then
 * builds the generated stub, points it at the server's port and calls walidujIZapiszSprawozdanie1.
 * The handler copies the REGON from the request into the reply by replacing the token REGON. A
 * test can therefore check both the encoded request in received and the decoded WalidacjaError
 * fields. @Before and @After give every test a fresh server on a new port.
 */
package pl.com.elneren.gus.ps.blc.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import javax.xml.rpc.Stub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

// The JAX-RPC client as StaticStubClient uses it, against an HTTP server on 127.0.0.1
// that answers from what it received.
public class WyslanieFormularzaClientTest {

    private HttpServer server;
    private String received;
    private String outBody;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            received = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // (?s) lets .* cross line breaks, so the whole body collapses to the in1 text, for
            // example 123456785; if in1 is missing, nothing matches and regon holds the whole
            // request.
            String regon = received.replaceAll("(?s).*<ns0:in1>(.*)</ns0:in1>.*", "$1");
            String body = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                    + "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
                    + "<walidujIZapiszSprawozdanie1Response xmlns=\"http://service.blc.ps.gus.elneren.com.pl\">"
                    + outBody.replace("REGON", regon)
                    + "</walidujIZapiszSprawozdanie1Response></soap:Body></soap:Envelope>";
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(bytes);
            }
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private ArrayOfWalidacjaError send(String report) throws Exception {
        // Set before the stub is built, so the SOAP 1.1 message factory named here creates the
        // messages; the property stays set for the rest of the JVM.
        System.setProperty("javax.xml.soap.MessageFactory",
                "com.sun.xml.messaging.saaj.soap.ver1_1.SOAPMessageFactory1_1Impl");
        Stub stub = (Stub) new WyslanieFormularzaService_Impl().getWyslanieFormularzaServiceHttpPort();
        // The endpoint address property sends the stub's calls to this test's server instead of
        // its default address.
        stub._setProperty("javax.xml.rpc.service.endpoint.address",
                "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        // The report, the REGON and the flag go out as in0, in1 and in2, which the checks on
        // received below rely on.
        return ((WyslanieFormularzaServicePortType_Stub) stub).walidujIZapiszSprawozdanie1(report, "123456785", true);
    }

    @Test
    public void errorComesBackWithItsFields() throws Exception {
        outBody = "<out><WalidacjaError xmlns=\"http://domain.sprawozdanie.form.ps.gus.elneren.com.pl\">"
                + "<indeks>2</indeks><komunikat>Zły REGON</komunikat><numer>1.1</numer>"
                + "<poleId>regon</poleId><stronaId>S1</stronaId><uznaniowy>true</uznaniowy>"
                + "</WalidacjaError></out>";
        ArrayOfWalidacjaError errors = send("<Sprawozdanie formularzSymbol=\"X\"/>");

        // The report is sent as escaped character data, so < and > arrive as &lt; and &gt; while
        // quotes stay raw.
        assertTrue(received.contains("&lt;Sprawozdanie formularzSymbol=\"X\"/&gt;"));
        assertTrue(received.contains("<ns0:in2>true</ns0:in2>"));
        assertEquals(1, errors.getWalidacjaError().length);
        WalidacjaError error = errors.getWalidacjaError()[0];
        assertEquals(Integer.valueOf(2), error.getIndeks());
        assertEquals("Zły 123456785", error.getKomunikat());
        assertEquals("1.1", error.getNumer());
        assertEquals("regon", error.getPoleId());
        assertEquals("S1", error.getStronaId());
        assertEquals(Boolean.TRUE, error.getUznaniowy());
    }

    @Test
    public void emptyOutMeansNoError() throws Exception {
        outBody = "<out/>";
        ArrayOfWalidacjaError errors = send("<Sprawozdanie/>");
        // An empty out element may decode as a null wrapper, a null array or an empty array, and
        // all three mean no errors.
        assertTrue(errors == null || errors.getWalidacjaError() == null || errors.getWalidacjaError().length == 0);
    }
}
