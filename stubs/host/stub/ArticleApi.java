/*
 * Stand-in for the shop's article API: answers GET /fetch_shopify_article with {"articles": [...]} from a
 * data file of blogs, filtered by blogId, blog_handle and handle (one absent or empty doesn't filter).
 */
package stub;

import com.sun.net.httpserver.HttpServer;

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
        JSONArray blogs = new JSONObject(Files.readString(Paths.get(dataFile))).getJSONArray("blogs");
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/fetch_shopify_article", exchange -> {
            Map<String, String> query = new HashMap<>();
            for (String pair : exchange.getRequestURI().getRawQuery().split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(kv[0], URLDecoder.decode(kv.length > 1 ? kv[1] : "", StandardCharsets.UTF_8));
            }
            JSONArray found = new JSONArray();
            for (int b = 0; b < blogs.length(); b++) {
                JSONObject blog = blogs.optJSONObject(b);
                JSONArray articles = blog.optJSONArray("articles");
                for (int a = 0; a < articles.length(); a++) {
                    if (matches(query.get("blogId"), blog.optString("id")) && matches(query.get("blog_handle"), blog.optString("handle"))
                            && matches(query.get("handle"), articles.optJSONObject(a).optString("handle"))) {
                        found.put(articles.optJSONObject(a));
                    }
                }
            }
            byte[] body = ("{\"articles\": " + found + "}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server;
    }

    private static boolean matches(String wanted, String value) {
        return wanted == null || wanted.isEmpty() || wanted.equals(value);
    }
}
