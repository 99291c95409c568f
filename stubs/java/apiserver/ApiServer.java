/*
 * Serves both endpoints from files. Each version request rereads the release properties and
 * answers with the entries under the posted device type, which default to "false", or gives 404
 * when that type is blank or has no app_version entry. Feedback with a non-blank email_id and
 * feedback is appended as one JSON line to the feedback file; otherwise the answer names the first
 * missing field.
 */
package apiserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.Properties;

/**
 * Stand-in for the app's own API server, which can't be had here: it answers the two endpoints of
 * ApiInterface on the loopback address, as the README tells.
 */
public class ApiServer {

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File releases = new File(args.length > 1 ? args[1] : "stubs/releases.properties");
        File feedbackFile = new File(args.length > 2 ? args[2] : "stubs/feedback.txt");
        start(port, releases, feedbackFile);
        System.out.println("API server on http://127.0.0.1:" + port + "/, releases from " + releases
                + ", feedback to " + feedbackFile);
    }

    public static HttpServer start(int port, final File releases, final File feedbackFile) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/app_version", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                Properties published = new Properties();
                try (Reader reader = new FileReader(releases)) {
                    published.load(reader);
                }
                String deviceType = field(read(exchange), "device_type");
                if (deviceType.isEmpty() || published.getProperty(deviceType + ".app_version") == null) {
                    exchange.sendResponseHeaders(404, -1);
                    exchange.close();
                    return;
                }
                JsonObject answer = new JsonObject();
                for (String key : new String[]{"app_version", "forcible_status", "recommended_status"}) {
                    answer.addProperty(key, published.getProperty(deviceType + "." + key, "false"));
                }
                send(exchange, answer);
            }
        });
        server.createContext("/feedback", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                JsonObject body = read(exchange);
                String missing = field(body, "email_id").isEmpty() ? "email_id"
                        : field(body, "feedback").isEmpty() ? "feedback" : null;
                JsonObject answer = new JsonObject();
                answer.addProperty("status", missing == null ? "Success" : "Failure");
                answer.addProperty("message", missing == null ? "Thank you for your feedback" : "The " + missing + " is missing");
                if (missing == null) {
                    synchronized (ApiServer.class) {
                        Files.write(feedbackFile.toPath(), (body + "\n").getBytes(StandardCharsets.UTF_8),
                                StandardOpenOption.CREATE, StandardOpenOption.APPEND);
                    }
                }
                send(exchange, answer);
            }
        });
        server.start();
        return server;
    }

    private static JsonObject read(HttpExchange exchange) throws IOException {
        try (Reader reader = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
            JsonElement body = new JsonParser().parse(reader);
            return body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
        }
    }

    private static String field(JsonObject body, String key) {
        return body.has(key) ? body.get(key).getAsString().trim() : "";
    }

    private static void send(HttpExchange exchange, JsonObject answer) throws IOException {
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
