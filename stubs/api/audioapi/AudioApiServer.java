/*
 * Stand-in for the app's audio API backend, which is not part of this repo: a small HTTP server on
 * 127.0.0.1 that answers api.php from its own data file, api-data.json beside it, computing each
 * answer from that data as {"Online Mp3": [...]}:
 *   api.php?latest=N   the newest N tracks (highest id first)
 *   api.php?cat_list   the books
 *   api.php?cat_id=K   the tracks of book K
 * Track entries carry their book's name as category_name. Anything else is a 404.
 */
package audioapi;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AudioApiServer {

    private static final Path DATA = Path.of("stubs/api/audioapi/api-data.json");

    private final HttpServer server;

    /** Starts on an ephemeral port of 127.0.0.1. */
    public AudioApiServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The value for the app's base-URL setting. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/app/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        JsonArray entries = exchange.getRequestURI().getPath().equals("/app/api.php")
                ? answer(query(exchange.getRequestURI().getRawQuery())) : null;
        byte[] body = entries == null ? new byte[0] : wrap(entries).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(entries == null ? 404 : 200, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> params = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                params.put(eq < 0 ? pair : pair.substring(0, eq), eq < 0 ? "" : pair.substring(eq + 1));
            }
        }
        return params;
    }

    /** The entries for one request, or null when it asks for nothing this API serves. */
    private static JsonArray answer(Map<String, String> params) throws IOException {
        JsonObject data = JsonParser.parseString(Files.readString(DATA)).getAsJsonObject();
        JsonArray books = data.getAsJsonArray("books");
        if (params.containsKey("cat_list")) {
            return books;
        }
        Map<Integer, String> bookNames = new HashMap<>();
        for (JsonElement book : books) {
            bookNames.put(book.getAsJsonObject().get("cid").getAsInt(),
                    book.getAsJsonObject().get("category_name").getAsString());
        }
        List<JsonObject> tracks = new ArrayList<>();
        for (JsonElement element : data.getAsJsonArray("tracks")) {
            JsonObject track = element.getAsJsonObject();
            track.addProperty("category_name", bookNames.get(track.get("cat_id").getAsInt()));
            tracks.add(track);
        }
        try {
            if (params.containsKey("latest")) {
                tracks.sort(Comparator.comparingInt((JsonObject t) -> t.get("id").getAsInt()).reversed());
                int count = Integer.parseInt(params.get("latest"));
                return toArray(tracks.subList(0, Math.max(0, Math.min(count, tracks.size()))));
            }
            if (params.containsKey("cat_id")) {
                int bookId = Integer.parseInt(params.get("cat_id"));
                tracks.removeIf(t -> t.get("cat_id").getAsInt() != bookId);
                return toArray(tracks);
            }
        } catch (NumberFormatException e) {
            return null;
        }
        return null;
    }

    private static JsonArray toArray(List<JsonObject> tracks) {
        JsonArray array = new JsonArray();
        tracks.forEach(array::add);
        return array;
    }

    private static String wrap(JsonArray entries) {
        JsonObject answer = new JsonObject();
        answer.add("Online Mp3", entries);
        return answer.toString();
    }
}
