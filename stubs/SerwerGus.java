// STAND-IN for the GUS reporting server (the real one can't be had here): a small SOAP server on this machine
// that answers the one call the program makes, walidujIZapiszSprawozdanie1(report, regon, true). It checks the
// report it receives (well-formed XML whose root is Sprawozdanie with formularzSymbol, a REGON given), saves it
// to a folder, and answers one WalidacjaError for each problem it finds, or <out/> when there is none.
// Start: java stubs/SerwerGus.java [port] [folder]   (defaults: 8085, received)

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class SerwerGus {

    static final String SERVICE_NS = "http://service.blc.ps.gus.elneren.com.pl";
    static final String DOMAIN_NS = "http://domain.sprawozdanie.form.ps.gus.elneren.com.pl";

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8085;
        Path folder = Paths.get(args.length > 1 ? args[1] : "received");
        Files.createDirectories(folder);
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", exchange -> {
            try {
                handle(exchange, folder);
            } catch (Exception e) {
                reply(exchange, 500, "<soap:Fault><faultcode>soap:Server</faultcode><faultstring>"
                        + escape(String.valueOf(e.getMessage())) + "</faultstring></soap:Fault>");
            }
        });
        server.start();
        System.out.println("Serwer GUS (zastepczy) na http://localhost:" + port + "/ zapisuje do " + folder.toAbsolutePath());
    }

    static DocumentBuilder parser() throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        return factory.newDocumentBuilder();
    }

    static void handle(HttpExchange exchange, Path folder) throws Exception {
        byte[] request = exchange.getRequestBody().readAllBytes();
        NodeList calls = parser().parse(new ByteArrayInputStream(request))
                .getElementsByTagNameNS(SERVICE_NS, "walidujIZapiszSprawozdanie1");
        if (calls.getLength() == 0) {
            throw new IllegalArgumentException("Nieznana operacja");
        }
        Element call = (Element) calls.item(0);
        String report = text(call, "in0");
        String regon = text(call, "in1").trim();

        List<String> problems = new ArrayList<>();
        try {
            Element root = parser().parse(new ByteArrayInputStream(report.getBytes(StandardCharsets.UTF_8)))
                    .getDocumentElement();
            if (!"Sprawozdanie".equals(root.getLocalName())) {
                problems.add("Oczekiwano elementu Sprawozdanie, otrzymano " + root.getLocalName());
            } else if (root.getAttribute("formularzSymbol").isEmpty()) {
                problems.add("Brak symbolu formularza (formularzSymbol)");
            }
        } catch (Exception e) {
            problems.add("Sprawozdanie nie jest poprawnym dokumentem XML");
        }
        if (regon.isEmpty()) {
            problems.add("Brak numeru REGON");
        }
        String name = (regon.isEmpty() ? "REGON" : regon.replaceAll("[^0-9A-Za-z]", "_")) + "_" + System.currentTimeMillis() + ".xml";
        Files.write(folder.resolve(name), report.getBytes(StandardCharsets.UTF_8));
        System.out.println("Odebrano " + name + ", bledow: " + problems.size());

        StringBuilder out = new StringBuilder();
        for (int i = 0; i < problems.size(); i++) {
            out.append("<WalidacjaError xmlns=\"").append(DOMAIN_NS).append("\"><indeks>").append(i)
                    .append("</indeks><komunikat>").append(escape(problems.get(i)))
                    .append("</komunikat><numer></numer><poleId></poleId><stronaId></stronaId>")
                    .append("<uznaniowy>false</uznaniowy></WalidacjaError>");
        }
        reply(exchange, 200, "<walidujIZapiszSprawozdanie1Response xmlns=\"" + SERVICE_NS + "\">"
                + (out.length() == 0 ? "<out/>" : "<out>" + out + "</out>") + "</walidujIZapiszSprawozdanie1Response>");
    }

    static String text(Element call, String name) {
        NodeList list = call.getElementsByTagNameNS(SERVICE_NS, name);
        return list.getLength() > 0 ? list.item(0).getTextContent() : "";
    }

    static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    static void reply(HttpExchange exchange, int status, String body) throws java.io.IOException {
        byte[] bytes = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><soap:Envelope "
                + "xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>" + body
                + "</soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(bytes);
        }
    }
}
