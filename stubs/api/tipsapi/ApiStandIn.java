package tipsapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the app's tips API, on 127.0.0.1: answers by path, whatever the host, from a JSON
 * data file ({"show_bonuses", "tickets": [{"app", ticket keys, "tips"}], "adverts"}) and the
 * folder "images" beside it. The app reaches it through the JVM's http.proxyHost/http.proxyPort.
 */
public final class ApiStandIn {
    private static final String[] TICKET_KEYS = {"id", "t", "st", "de", "ig", "ca", "d"};
    private static final String IMAGES = "/public/uploads/items_images/128/";
    /** The request URIs, in the order they came. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private final JSONObject data;
    private final Path images;
    private final HttpServer server;

    public ApiStandIn(Path dataFile) throws IOException, JSONException {
        data = new JSONObject(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8));
        images = dataFile.resolveSibling("images");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Points the JVM's HTTP proxy, and so the app, at this server. */
    public ApiStandIn proxy() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        requests.add(uri.toString());
        Map<String, String> query = new HashMap<>();
        if (uri.getRawQuery() != null) {
            for (String pair : uri.getRawQuery().split("&")) {
                String[] parts = pair.split("=", 2);
                query.put(parts[0], parts.length > 1 ? URLDecoder.decode(parts[1], "UTF-8") : "");
            }
        }
        String path = uri.getPath();
        Path image = images.resolve(path.substring(path.lastIndexOf('/') + 1));
        try {
            if (path.equals("/api/v0.1/index.php")) {
                send(exchange, 200, "application/json; charset=utf-8",
                        new JSONObject().put("s", data.getString("show_bonuses")).toString());
            } else if (path.equals("/public/api_tickets")) {
                JSONArray tickets = new JSONArray();
                for (JSONObject ticket : tickets()) {
                    if (ticket.getString("app").equals(query.get("app"))) {
                        tickets.put(new JSONObject(ticket, TICKET_KEYS));
                    }
                }
                send(exchange, 200, "application/json; charset=utf-8", tickets.toString());
            } else if (path.equals("/public/api_ticket_tips")) {
                JSONArray tips = new JSONArray();
                for (JSONObject ticket : tickets()) {
                    if (ticket.getString("id").equals(query.get("id"))) {
                        tips = ticket.getJSONArray("tips");
                    }
                }
                send(exchange, 200, "application/json; charset=utf-8", tips.toString());
            } else if (path.equals("/public/adverts")) {
                JSONArray all = data.getJSONArray("adverts"), adverts = new JSONArray();
                int limit = Integer.parseInt(query.getOrDefault("limit", "0"));
                for (int i = 0; i < all.length() && i < limit; i++) {
                    adverts.put(all.get(i));
                }
                send(exchange, 200, "application/json; charset=utf-8", adverts.toString());
            } else if (path.equals(IMAGES + image.getFileName()) && Files.isRegularFile(image)) {
                send(exchange, 200, "image/png", Files.readAllBytes(image));
            } else {
                send(exchange, 404, "text/plain; charset=utf-8", "Not found");
            }
        } catch (JSONException | NumberFormatException e) {
            send(exchange, 500, "text/plain; charset=utf-8", e.toString());
        }
    }

    private List<JSONObject> tickets() throws JSONException {
        List<JSONObject> tickets = new ArrayList<>();
        JSONArray all = data.getJSONArray("tickets");
        for (int i = 0; i < all.length(); i++) {
            tickets.add(all.getJSONObject(i));
        }
        return tickets;
    }

    private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        send(exchange, status, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
