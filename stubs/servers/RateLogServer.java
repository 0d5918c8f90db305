// Stand-in for the two servers the app talks to, which cannot be had here: the currency-rate
// server (GET /exchange?q=..&from=XXX&to=YYY answers the bare rate of 1 XXX in YYY, computed from
// its own table of the ten currencies against the US dollar) and the log server (POST
// /Mlog/index.php takes the form fields, keeps and prints the line, and answers JSON).
// Run it alone with: java stubs/servers/RateLogServer.java [port]   (default 8089, loopback only)
package servers;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RateLogServer {
    /** Units of each currency that one US dollar buys. */
    public static final Map<String, Double> PER_USD = new HashMap<>();

    static {
        PER_USD.put("USD", 1.0);
        PER_USD.put("INR", 83.0);
        PER_USD.put("JPY", 150.0);
        PER_USD.put("CAD", 1.35);
        PER_USD.put("EUR", 0.92);
        PER_USD.put("CHF", 0.88);
        PER_USD.put("CNY", 7.2);
        PER_USD.put("SGD", 1.34);
        PER_USD.put("GBP", 0.79);
        PER_USD.put("AUD", 1.52);
    }

    private final HttpServer server;
    /** The log lines received, in order. */
    public final List<String> logLines = Collections.synchronizedList(new ArrayList<String>());

    public RateLogServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/exchange", this::exchange);
        server.createContext("/Mlog/index.php", this::log);
        server.start();
    }

    /** The base URL to put in the system property conversioncalculator.server. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static double rate(String from, String to) {
        return PER_USD.get(to) / PER_USD.get(from);
    }

    private void exchange(HttpExchange exchange) throws IOException {
        Map<String, String> query = fields(exchange.getRequestURI().getRawQuery());
        String from = query.get("from"), to = query.get("to");
        if (!PER_USD.containsKey(from) || !PER_USD.containsKey(to)) {
            answer(exchange, 400, "unknown currency");
        } else {
            answer(exchange, 200, String.valueOf(rate(from, to)));
        }
    }

    private void log(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            answer(exchange, 405, "{\"success\":0}");
            return;
        }
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String line = fields(body).toString();
        logLines.add(line);
        System.out.println("log server: " + line);
        answer(exchange, 200, "{\"success\":1}");
    }

    private static Map<String, String> fields(String encoded) {
        Map<String, String> fields = new LinkedHashMap<>();
        for (String pair : encoded == null ? new String[0] : encoded.split("&")) {
            String[] kv = pair.split("=", 2);
            if (!kv[0].isEmpty()) {
                fields.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return fields;
    }

    private static void answer(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        RateLogServer server = new RateLogServer(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("rate and log server at " + server.url());
    }
}
