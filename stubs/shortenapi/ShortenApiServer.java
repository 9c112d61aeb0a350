// Stand-in for the shortening API server that UrlShortenFragment.baseUrl names, run on this
// machine's loopback: GET main/v1/short?url=...&service=... makes a short code for the link and
// answers the JSON that ShortenUrlResponse reads; GET /<code> redirects to that link. A service it
// does not know is refused as the app expects, with the long link as the short one. Any other path
// answers a plain page, so that links it shortens may point at it.
package shortenapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class ShortenApiServer {
    /** The keys that the app's nine providers send. */
    public static final Set<String> SERVICES = Set.of(
            "cutt_ly", "chilp_it", "clck_ru", "da_gd", "git_io", "is_gd", "os_db", "qps_ru", "tiny_url");
    private static final String DIGITS = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";

    private final HttpServer server;
    private final Set<String> services;
    private final Map<String, String> links = new ConcurrentHashMap<>();
    private final Map<String, String> codes = new ConcurrentHashMap<>();

    public ShortenApiServer(int port, Set<String> services) throws IOException {
        this.services = services;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String baseUrl() {
        InetSocketAddress address = server.getAddress();
        return "http://" + address.getAddress().getHostAddress() + ":" + address.getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String target = codes.get(path.substring(1));
        if (path.equals("/main/v1/short")) {
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            String url = query.getOrDefault("url", "");
            String service = query.getOrDefault("service", "");
            boolean known = services.contains(service) && !url.isEmpty();
            String json = "{\"longUrl\":" + quote(url) + ",\"provider\":" + quote(service)
                    + ",\"shortUrl\":" + quote(known ? baseUrl() + code(url) : url)
                    + ",\"status\":" + quote(known ? "success" : "failed")
                    + ",\"timestamp\":" + quote(String.valueOf(System.currentTimeMillis())) + "}";
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            send(exchange, 200, json);
        } else if (target != null) {
            exchange.getResponseHeaders().set("Location", target);
            send(exchange, 302, "");
        } else {
            send(exchange, 200, "<html><body>" + path + "</body></html>");
        }
    }

    /** The same link keeps its code; each new one takes the next. */
    private String code(String url) {
        return links.computeIfAbsent(url, link -> {
            StringBuilder code = new StringBuilder();
            for (long n = 238328L + codes.size(); n > 0; n /= DIGITS.length())
                code.insert(0, DIGITS.charAt((int) (n % DIGITS.length())));
            codes.put(code.toString(), link);
            return code.toString();
        });
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> values = new HashMap<>();
        if (raw == null) return values;
        for (String pair : raw.split("&")) {
            int split = pair.indexOf('=');
            if (split > 0)
                values.put(URLDecoder.decode(pair.substring(0, split), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(split + 1), StandardCharsets.UTF_8));
        }
        return values;
    }

    private static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        ShortenApiServer server = new ShortenApiServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080, SERVICES);
        System.out.println("Shortening API stand-in at " + server.baseUrl());
    }
}
