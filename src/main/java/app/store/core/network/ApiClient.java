/*
 * Fetches a URL on a new thread per call, parses the whole body as one JSON object, and posts the
 * outcome through a Handler on the main looper.
 */
package app.store.core.network;

import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import org.json.JSONObject;

public class ApiClient {

    // GETs the url off the main thread; the JSON object, or the failure's message, arrives on the main thread.
    public static void getJson(String url, ApiCallback<JSONObject> callback) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try (InputStream in = new URL(url).openStream()) {
                // The \A delimiter makes next() read the whole stream, so an empty body throws
                // here and reaches onError.
                JSONObject json = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
                main.post(() -> callback.onSuccess(json));
            } catch (Exception e) {
                main.post(() -> callback.onError(String.valueOf(e)));
            }
        }).start();
    }
}
