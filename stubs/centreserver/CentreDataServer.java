/*
 * Stand-in for the centre-data server, which can't be had: a small HTTP server on this machine that
 * answers the app from the data files in stubs/centreserver/data.
 *   GET /centres/{id}[?since=yyyy-MM-dd'T'HH:mm:ss]  the centre; with since, only the stores, offers,
 *                                                   amenities, car parks, news and events updated after it
 *   GET /centres/{id}/levels/{level}/points          the level's navigation points
 *   GET /img/{name}                                  an image that the data names
 * "${server}" in the data stands for the server's own address. Run on its own with
 *   mvn -q compile exec:java -Dexec.mainClass=centreserver.CentreDataServer [-Dexec.args="DATA_DIR PORT"]
 */
package centreserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

public class CentreDataServer {

    private static final String[] CONTENT_LISTS = {"stores", "offers", "amenities", "carParks", "news", "events"};

    private final File dataDir;
    private final HttpServer server;

    public CentreDataServer(File dataDir, int port) throws IOException {
        this.dataDir = dataDir;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        File dataDir = new File(args.length > 0 ? args[0] : "stubs/centreserver/data");
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 8765;
        new CentreDataServer(dataDir, port).start();
        System.out.println("Centre data server on http://localhost:" + port + " serving " + dataDir);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String[] path = exchange.getRequestURI().getPath().split("/");
            if (path.length == 3 && path[1].equals("centres")) {
                String since = query(exchange, "since");
                String server = "http://" + exchange.getRequestHeaders().getFirst("Host");
                send(exchange, 200, "application/json", centre(path[2], since, server));
            } else if (path.length == 6 && path[1].equals("centres") && path[3].equals("levels") && path[5].equals("points")) {
                send(exchange, 200, "application/json", file("points-" + path[4] + ".json"));
            } else if (path.length == 3 && path[1].equals("img")) {
                send(exchange, 200, "image/png", file("img/" + path[2]));
            } else {
                send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (NotFound e) {
            send(exchange, 404, "text/plain", e.getMessage().getBytes(StandardCharsets.UTF_8));
        } catch (ParseException e) {
            send(exchange, 400, "text/plain", e.getMessage().getBytes(StandardCharsets.UTF_8));
        }
    }

    private byte[] centre(String id, String since, String server) throws IOException, ParseException {
        String json = new String(file("centre.json"), StandardCharsets.UTF_8).replace("${server}", server);
        JsonObject centre = JsonParser.parseString(json).getAsJsonObject();
        if (!centre.get("id").getAsString().equalsIgnoreCase(id)) {
            throw new NotFound("No centre " + id);
        }
        if (since != null) {
            Date after = parse(since);
            for (String list : CONTENT_LISTS) {
                if (!centre.has(list)) {
                    continue;
                }
                JsonArray items = centre.getAsJsonArray(list);
                for (Iterator<JsonElement> it = items.iterator(); it.hasNext(); ) {
                    JsonElement updated = it.next().getAsJsonObject().getAsJsonObject("content").get("lastUpdatedDate");
                    if (updated == null || !parse(updated.getAsString()).after(after)) {
                        it.remove();
                    }
                }
            }
        }
        return centre.toString().getBytes(StandardCharsets.UTF_8);
    }

    private static Date parse(String date) throws ParseException {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH).parse(date);
    }

    private static String query(HttpExchange exchange, String name) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.startsWith(name + "=")) {
                    return URLDecoder.decode(pair.substring(name.length() + 1), "UTF-8");
                }
            }
        }
        return null;
    }

    private byte[] file(String name) throws IOException {
        File file = new File(dataDir, name);
        if (name.contains("..") || !file.isFile()) {
            throw new NotFound("No " + name);
        }
        return Files.readAllBytes(file.toPath());
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static class NotFound extends IOException {
        NotFound(String message) {
            super(message);
        }
    }
}
