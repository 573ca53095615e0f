/*
 * Stand-in for the media server that ProgramActivity asks for its program list, which can't be
 * had, written for this project. It answers the path and parameters ProgramActivity sends with
 * pages of the programs in stubs/mediaserver/programs.json (read from the working folder), and
 * serves a few bytes for the audio, video and thumbnail links, which point to itself.
 * Run from the project root: java -cp target/classes:<gson jar> mediaserver.MediaServer 8080
 */
package mediaserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public class MediaServer {

    public static final String PROGRAMS = "/medialibraryservice/programsmedia/mobile/app/1";

    /** Starts the server on 127.0.0.1 at port (0: a free one); stop it with stop(0). */
    public static HttpServer start(int port) throws IOException {
        String programs = new String(Files.readAllBytes(Paths.get("stubs/mediaserver/programs.json")), StandardCharsets.UTF_8);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext(PROGRAMS, exchange -> {
            // the links point to the address the client reached this server at
            String host = "http://" + exchange.getRequestHeaders().getFirst("Host");
            JsonArray all = JsonParser.parseString(programs.replace("{server}", host)).getAsJsonArray();
            Map<String, String> query = query(exchange);
            int size = Integer.parseInt(query.get("ps"));
            int from = Integer.parseInt(query.get("pn")) * size;
            JsonArray page = new JsonArray();
            for (int i = from; i < from + size && i < all.size(); i++) {
                page.add(all.get(i));
            }
            JsonObject response = new JsonObject();
            response.addProperty("status", 200);
            response.addProperty("message", "SUCESS");
            response.add("appListMediaResponses", page);
            send(exchange, "application/json", response.toString().getBytes(StandardCharsets.UTF_8));
        });
        for (String media : new String[]{"/audio/", "/video/", "/thumbnail/"}) {
            server.createContext(media, exchange -> send(exchange, "application/octet-stream",
                    exchange.getRequestURI().getPath().getBytes(StandardCharsets.UTF_8)));
        }
        server.start();
        return server;
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> query = new HashMap<>();
        for (String pair : exchange.getRequestURI().getQuery().split("&")) {
            String[] keyValue = pair.split("=", 2);
            query.put(keyValue[0], keyValue.length > 1 ? keyValue[1] : "");
        }
        return query;
    }

    private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]));
        System.out.println("Media server stand-in at http://127.0.0.1:" + server.getAddress().getPort());
    }
}
