package backend;

/*
 * Stand-in for the app's backend (the real one is not served here): a small HTTP server on the
 * loopback address that answers the calls of the app's client layer (io.dcloud.H514D19D6.dream.http)
 * with the paths, field names and reply shapes described at the top of that layer's Observable.java.
 * State lives in memory (Store), seeded at each start from backend/data.json on the class path.
 * It also stands in for the image storage (OSS) the app uploads to with the OSS SDK: a PUT stores
 * its body under the object key and a GET of that key serves it back (see serveObject). The pictures
 * the seed names are placeholders among its resources (backend/img), served under /img/ (see servePicture).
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
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class Backend {

    private static final int DEFAULT_PORT = 8866;

    private static HttpServer server;

    /** Requests being answered, and when (System.currentTimeMillis) the last one came or was answered. */
    private static final AtomicInteger answering = new AtomicInteger();
    private static volatile long lastSeen;

    /** The image storage of the running server (object key to bytes). */
    private static Map<String, byte[]> stored = new ConcurrentHashMap<>();

    /**
     * Starts the server on 127.0.0.1 with a fresh store (port 0: a free port) and returns the
     * port it listens on. A server already running is stopped first.
     */
    public static synchronized int start(int port) {
        stop();
        final Map<String, byte[]> objects = new ConcurrentHashMap<>();
        stored = objects;
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getByAddress(new byte[]{127, 0, 0, 1}), port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        // made once the port is known: the seed's picture addresses name it (Store.load)
        final Store store = new Store();
        server.createContext("/", exchange -> {
            answering.incrementAndGet();
            lastSeen = System.currentTimeMillis();
            try {
                if (!serveObject(objects, exchange) && !servePicture(store, exchange)) {
                    serve(store, exchange);
                }
            } finally {
                lastSeen = System.currentTimeMillis();
                answering.decrementAndGet();
            }
        });
        server.start();
        return server.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** Whether no request has come or been answered for the last ms (the replies before have reached their clients). */
    public static boolean quietFor(long ms) {
        return answering.get() == 0 && System.currentTimeMillis() - lastSeen >= ms;
    }

    /** Address of the running server, without a trailing "/" (the OSS endpoint GetSTS hands out). */
    static synchronized String origin() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The bytes stored at an address of this server's image storage (origin + "/" + key), or null. */
    static byte[] object(String url) {
        String origin = origin() + "/";
        return url == null || !url.startsWith(origin) ? null : stored.get(url.substring(origin.length()));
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
                (body.startsWith("<!DOCTYPE html>") ? "text/html" : "application/json") + "; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * Image storage: a PUT (the OSS SDK's PutObject) stores the body under the object key, the path
     * without the bucket (the SDK puts the bucket first in the path when the endpoint host is an IP
     * address); a GET of a stored key serves its bytes. Returns false for every other request.
     */
    private static boolean serveObject(Map<String, byte[]> objects, HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String key = exchange.getRequestURI().getPath().substring(1);
        byte[] bytes;
        if (method.equals("PUT")) {
            String host = exchange.getRequestHeaders().getFirst("Host");
            if (host != null && host.replaceFirst(":\\d+$", "").matches("[0-9.]+")) {
                key = key.substring(key.indexOf('/') + 1);
            }
            try (InputStream in = exchange.getRequestBody()) {
                objects.put(key, in.readAllBytes());
            }
            bytes = new byte[0];
        } else if (method.equals("GET") && objects.containsKey(key)) {
            bytes = objects.get(key);
        } else {
            return false;
        }
        if (Boolean.getBoolean("backend.log")) {
            System.out.println("backend: " + method + " object " + key + " (" + objects.get(key).length + " bytes)");
        }
        exchange.getResponseHeaders().set("ETag", "\"" + Integer.toHexString(Arrays.hashCode(objects.get(key))) + "\"");
        exchange.getResponseHeaders().set("x-oss-request-id", Long.toHexString(System.nanoTime()));
        exchange.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
        return true;
    }

    /**
     * A picture the seed names (a GET under /img/): its placeholder file among the resources
     * (backend/img/NAME.png); a user's share picture (sharePersonImg + user id, img/invite/ID.png) is
     * the one invite.png of every user the store knows. Returns false for every other request.
     */
    private static boolean servePicture(Store store, HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (!exchange.getRequestMethod().equals("GET") || !path.startsWith("/img/")) {
            return false;
        }
        String name = path.substring("/img/".length());
        if (name.matches("invite/\\d+\\.png")) {
            int user = Integer.parseInt(name.substring("invite/".length(), name.length() - ".png".length()));
            synchronized (store) {
                name = store.users.containsKey(user) ? "invite.png" : name;
            }
        }
        InputStream in = name.matches("\\w+\\.png") ? Backend.class.getResourceAsStream("/backend/img/" + name) : null;
        if (in == null) {
            return false;
        }
        byte[] bytes;
        try (InputStream picture = in) {
            bytes = picture.readAllBytes();
        }
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
        return true;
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
