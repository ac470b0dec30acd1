/*
 * Stand-in for the shop's article API, a server that can't be had here: answers
 * GET /fetch_shopify_article with {"articles": [...]} from a data file of blogs and their articles,
 * filtered by blogId, blog_handle and handle (an absent or empty one doesn't filter).
 */
package stub;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ArticleApi {

    public static HttpServer start(int port, String dataFile) throws Exception {
        JSONArray blogs = new JSONObject(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8))
                .getJSONArray("blogs");
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/fetch_shopify_article", exchange -> {
            Map<String, String> query = new HashMap<>();
            String raw = exchange.getRequestURI().getRawQuery();
            for (String pair : raw == null ? new String[0] : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
            JSONArray found = new JSONArray();
            try {
                for (int b = 0; b < blogs.length(); b++) {
                    JSONObject blog = blogs.getJSONObject(b);
                    if (!matches(query.get("blogId"), blog.getString("id"))
                            || !matches(query.get("blog_handle"), blog.getString("handle"))) {
                        continue;
                    }
                    JSONArray articles = blog.getJSONArray("articles");
                    for (int a = 0; a < articles.length(); a++) {
                        if (matches(query.get("handle"), articles.getJSONObject(a).getString("handle"))) {
                            found.put(articles.getJSONObject(a));
                        }
                    }
                }
                send(exchange, 200, new JSONObject().put("articles", found).toString());
            } catch (Exception e) {
                send(exchange, 500, String.valueOf(e));
            }
        });
        server.start();
        return server;
    }

    private static boolean matches(String wanted, String value) {
        return wanted == null || wanted.isEmpty() || wanted.equals(value);
    }

    private static void send(com.sun.net.httpserver.HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
