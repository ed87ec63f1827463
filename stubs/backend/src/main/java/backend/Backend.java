package backend;

/*
 * Stand-in for the app's backend (the real one is not served here): a small HTTP server on the
 * loopback address that answers the calls of the app's client layer (io.dcloud.H514D19D6.dream.http)
 * with the paths, field names and reply shapes described at the top of that layer's Observable.java.
 * State lives in memory (Store), seeded at each start from backend/data.json on the class path.
 */

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class Backend {

    private static final int DEFAULT_PORT = 8866;

    private static HttpServer server;

    /**
     * Starts the server on 127.0.0.1 with a fresh store (port 0: a free port) and returns the
     * port it listens on. A server already running is stopped first.
     */
    public static synchronized int start(int port) {
        stop();
        final Store store = new Store();
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getByAddress(new byte[]{127, 0, 0, 1}), port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.createContext("/", exchange -> serve(store, exchange));
        server.start();
        return server.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /**
     * Runs the server on the port of the system property "backend.port" (default 8866) until the
     * process ends.
     */
    public static void main(String[] args) {
        int port = Integer.parseInt(System.getProperty("backend.port", String.valueOf(DEFAULT_PORT)));
        int bound = start(port);
        System.out.println("Backend stand-in listening on http://127.0.0.1:" + bound + "/");
    }

    private static void serve(Store store, HttpExchange exchange) throws IOException {
        int status = 200;
        String body;
        String path = exchange.getRequestURI().getPath();
        while (path.startsWith("/")) {
            path = path.substring(1);
        }
        try {
            Map<String, String> fields = fields(exchange);
            if (Boolean.getBoolean("backend.log")) {
                System.out.println("backend: " + path + " " + fields);
            }
            body = store.handle(path, fields);
            if (body == null) {
                status = 404;
                body = "{\"ReturnCode\":404,\"Message\":\"not served: " + path + "\"}";
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            body = "{\"ReturnCode\":500,\"Message\":\"server error\"}";
        }
        if (Boolean.getBoolean("backend.log")) {
            System.out.println("backend: " + exchange.getRequestMethod() + " /" + path + " -> " + status + " "
                    + (body.length() > 160 ? body.substring(0, 160) + "..." : body));
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type",
                (path.endsWith(".html") && status == 200 ? "text/html" : "application/json") + "; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * The request's values: the query string, then a form body or the fields of a JSON object
     * body (every value as a string).
     */
    private static Map<String, String> fields(HttpExchange exchange) throws IOException {
        Map<String, String> fields = new LinkedHashMap<>();
        decodeForm(exchange.getRequestURI().getRawQuery(), fields);
        String body = read(exchange.getRequestBody());
        if (body.isEmpty()) {
            return fields;
        }
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.toLowerCase().contains("json")) {
            JsonElement json = JsonParser.parseString(body);
            if (json.isJsonObject()) {
                for (Map.Entry<String, JsonElement> e : ((JsonObject) json).entrySet()) {
                    JsonElement v = e.getValue();
                    fields.put(e.getKey(), v.isJsonNull() ? "" : v.isJsonPrimitive() ? v.getAsString() : v.toString());
                }
            }
        } else {
            decodeForm(body, fields);
        }
        return fields;
    }

    private static void decodeForm(String text, Map<String, String> fields) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            fields.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toString(StandardCharsets.UTF_8);
    }
}
