/*
 * Stand-in for the phone: under Robolectric it starts the app as the launcher does (the application
 * class first, then BlogListActivity with the given intent extras), taps a row when asked, and prints
 * what the screens show. stubs/start runs it; `mvn test` doesn't, by its name.
 * Options (system property "start"): api=off, data=FILE, tap=N, blog_handle=, article_handle=, blog=.
 */
package stub;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import app.store.data.ApiConstants;

import com.qualaro.robin.activity.BlogListActivity;
import com.qualaro.robin.activity.HTMLActivity;
import com.shopatorient.R;
import com.sun.net.httpserver.HttpServer;

import java.net.URI;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class Device {

    // Runs the main thread until the progress popup (the first dialog) has been closed for 300 ms, 10 s at most.
    public static void settle() throws InterruptedException {
        for (int quiet = 0, i = 0; quiet < 12 && i < 400; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
            quiet = ShadowDialog.getShownDialogs().get(0).isShowing() ? 0 : quiet + 1;
        }
    }

    @Test
    public void start() throws Exception {
        Map<String, String> options = new HashMap<>();
        for (String option : System.getProperty("start", "").trim().split("\\s+")) {
            options.put(option.split("=", 2)[0], option.contains("=") ? option.split("=", 2)[1] : "");
        }
        HttpServer api = "off".equals(options.get("api")) ? null
                : ArticleApi.start(URI.create(ApiConstants.BASE_API_URL).getPort(), options.getOrDefault("data", "stubs/articles.json"));
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), BlogListActivity.class);
            for (String extra : new String[]{"blog_handle", "article_handle", "blog"}) {
                if (options.containsKey(extra)) {
                    intent.putExtra(extra, options.get(extra));
                }
            }
            BlogListActivity list = Robolectric.buildActivity(BlogListActivity.class, intent).setup().get();
            settle();
            System.out.println("[" + list.getSupportActionBar().getTitle() + "]");
            ListView listView = list.findViewById(R.id.blog_listview);
            for (int i = 0; listView.getAdapter() != null && i < listView.getAdapter().getCount(); i++) {
                android.view.View row = listView.getAdapter().getView(i, null, listView);
                System.out.println(i + ": " + text(row, R.id.blog_title) + " | " + text(row, R.id.blog_author) + " | " + text(row, R.id.blog_date));
            }
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog.isShowing()) {
                System.out.println("dialog: " + text(dialog.findViewById(R.id.alertTitle), 0) + ": " + text(dialog.findViewById(android.R.id.message), 0));
            }
            if (options.containsKey("tap")) {
                int row = Integer.parseInt(options.get("tap"));
                listView.performItemClick(null, row, row);
            }
            Intent next = shadowOf(list).getNextStartedActivity();
            if (next != null) {
                HTMLActivity page = Robolectric.buildActivity(HTMLActivity.class, next).setup().get();
                System.out.println("[" + page.getSupportActionBar().getTitle() + "]");
                System.out.println(shadowOf((WebView) page.findViewById(R.id.html_webview)).getLastLoadDataWithBaseURL().data);
            }
            System.out.println("list screen finished: " + list.isFinishing());
        } finally {
            if (api != null) {
                api.stop(0);
            }
        }
    }

    private static CharSequence text(android.view.View view, int id) {
        return ((TextView) (id == 0 ? view : view.findViewById(id))).getText();
    }
}
