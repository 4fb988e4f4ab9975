// Stand-in for the app's server, which can't be had here: an HTTP server on loopback that keeps
// channels, ads, items and the weather in memory, seeded from stubs/seed.txt, answers the URLs of
// tsou.lib.util.ServersPort from them, and serves stubs/img.
// Run: java -cp target/classes server.StubServer [port]   (8360 by default)
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class StubServer {
    private static final int PAGE_SIZE = 5;
    /** Records by kind (channel, ad, item, weather). */
    private final Map<String, List<Map<String, Object>>> data = new HashMap<>();
    private final HttpServer http;

    /** Seed lines are "kind|key=value|key=value..." or a "#" comment. */
    public StubServer(int port, String seed) throws IOException {
        for (String line : Files.readAllLines(Paths.get(seed))) {
            if (line.startsWith("#")) {
                continue;
            }
            String[] fields = line.split("\\|");
            Map<String, Object> record = new LinkedHashMap<>();
            for (int i = 1; i < fields.length; i++) {
                record.put(fields[i].substring(0, fields[i].indexOf('=')), fields[i].substring(fields[i].indexOf('=') + 1));
            }
            records(fields[0]).add(record);
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private List<Map<String, Object>> records(String kind) {
        return data.computeIfAbsent(kind, k -> new ArrayList<>());
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(kv[0], URLDecoder.decode(kv.length > 1 ? kv[1] : "", StandardCharsets.UTF_8));
        }
        String path = exchange.getRequestURI().getPath();
        byte[] body = new byte[0];
        int code = 404;
        try {
            if (path.startsWith("/img/")) {
                body = Files.readAllBytes(Paths.get("stubs", path));
                code = 200;
            } else {
                Object answer = answer(path.substring(1), query);
                code = answer == null ? 400 : 200;
                body = json(answer, "http://" + exchange.getRequestHeaders().getFirst("Host") + "/").getBytes(StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            // unknown path or image: 404
        }
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    private Object answer(String path, Map<String, String> query) throws IOException {
        String chid = query.getOrDefault("chid", "");
        String type = query.getOrDefault("type", "");
        switch (path) {
            case "channel":
                return sons(chid);
            case "ad":
                return records("ad").stream().filter(ad -> chid.equals(ad.get("chid"))).collect(Collectors.toList());
            case "list":
                int page = Integer.parseInt(query.getOrDefault("page", "1"));
                return newest(chid, type).skip((page - 1L) * PAGE_SIZE).limit(PAGE_SIZE).collect(Collectors.toList());
            case "content":
                String iid = query.get("iid");
                return records(iid != null ? "item" : "channel").stream()
                        .filter(r -> (iid != null ? iid.equals(r.get("iid")) : chid.equals(r.get("chid")))).limit(1).collect(Collectors.toList());
            case "search":
                String key = query.getOrDefault("key", "");
                return newest(chid, type).filter(item -> (item.get("title") + "" + item.get("content")).contains(key)).collect(Collectors.toList());
            case "publish":
                if (query.getOrDefault("content", "").trim().isEmpty()) {
                    return null;
                }
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("iid", String.valueOf(records("item").stream().mapToInt(StubServer::iid).max().orElse(0) + 1));
                for (String field : new String[] {"chid", "type", "title", "content"}) {
                    item.put(field, query.getOrDefault(field, ""));
                }
                records("item").add(item);
                return List.of(item);
            case "weather":
                return Map.of("weather0", records("weather").get(0));
            default:
                throw new IOException(path);
        }
    }

    /** The channels under parent, each with its own sons. */
    private List<Map<String, Object>> sons(String parent) {
        List<Map<String, Object>> sons = new ArrayList<>();
        for (Map<String, Object> channel : records("channel")) {
            if (parent.equals(channel.get("chid1"))) {
                Map<String, Object> copy = new LinkedHashMap<>(channel);
                copy.put("son", sons((String) channel.get("chid")));
                sons.add(copy);
            }
        }
        return sons;
    }

    /** Items of chid and type ("" matches any), newest first. */
    private Stream<Map<String, Object>> newest(String chid, String type) {
        return records("item").stream().filter(item -> (chid.isEmpty() || chid.equals(item.get("chid"))) && (type.isEmpty() || type.equals(item.get("type"))))
                .sorted(Comparator.comparingInt(StubServer::iid).reversed());
    }

    private static int iid(Map<String, Object> item) {
        return Integer.parseInt((String) item.get("iid"));
    }

    /** JSON of maps, lists and strings; an image path (img/...) becomes a URL on base. */
    private static String json(Object value, String base) {
        if (value instanceof Map || value instanceof List) {
            boolean map = value instanceof Map;
            StringJoiner out = new StringJoiner(",", map ? "{" : "[", map ? "}" : "]");
            if (map) {
                ((Map<?, ?>) value).forEach((k, v) -> out.add(json(k, base) + ":" + json(v, base)));
            } else {
                ((List<?>) value).forEach(v -> out.add(json(v, base)));
            }
            return out.toString();
        }
        String text = (String.valueOf(value).startsWith("img/") ? base : "") + value;
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n").replace("\r", "\\r") + "\"";
    }

    public static void main(String[] args) throws IOException {
        StubServer server = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 8360, "stubs/seed.txt");
        System.out.println("Server on http://127.0.0.1:" + server.getPort() + "/");
    }
}
