/*
 * Stand-in for the phone, run by stubs/start (not by `mvn test`): under Robolectric it starts the app as the
 * launcher does, with the intent extras given, taps row N on tap=N, and prints what the screens show.
 */
package stub;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import app.store.data.ApiConstants;

import com.qualaro.robin.activity.BlogListActivity;
import com.qualaro.robin.activity.HTMLActivity;
import com.shopatorient.R;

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

    // Starts the list screen, then runs the main thread until no progress popup (a dialog the user can't cancel)
    // has shown for 300 ms, 10 s at most.
    public static BlogListActivity launch(Map<String, String> extras) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BlogListActivity.class);
        extras.forEach(intent::putExtra);
        BlogListActivity list = Robolectric.buildActivity(BlogListActivity.class, intent).setup().get();
        for (int quiet = 0, i = 0; quiet < 12 && i < 400; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
            boolean waiting = ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing() && !shadowOf(d).isCancelable());
            quiet = waiting ? 0 : quiet + 1;
        }
        return list;
    }

    public static String rows(BlogListActivity list) {
        ListView listView = list.findViewById(R.id.blog_listview);
        String rows = "";
        for (int i = 0; i < listView.getCount(); i++) {
            View row = listView.getAdapter().getView(i, null, listView);
            rows += i + ": " + text(row, android.R.id.text1) + " | " + text(row, android.R.id.text2) + "\n";
        }
        return rows;
    }

    // Taps the row; gives the screen that the list started, if any.
    public static Intent tap(BlogListActivity list, int row) {
        ((ListView) list.findViewById(R.id.blog_listview)).performItemClick(null, row, row);
        return shadowOf(list).getNextStartedActivity();
    }

    public static String html(HTMLActivity page) {
        return shadowOf((WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0)).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void start() throws Exception {
        Map<String, String> options = new HashMap<>(), extras = new HashMap<>();
        for (String option : System.getProperty("start").split(" ")) {
            String name = option.replaceAll("=.*", "");
            (name.matches("blog_handle|article_handle|blog") ? extras : options).put(name, option.replaceAll("^[^=]*=?", ""));
        }
        if (!"off".equals(options.get("api"))) {
            ArticleApi.start(URI.create(ApiConstants.BASE_API_URL).getPort(), options.getOrDefault("data", "stubs/articles.json"));
        }
        BlogListActivity list = launch(extras);
        System.out.print("[" + list.getSupportActionBar().getTitle() + "]\n" + rows(list));
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog.isShowing()) {
            View window = dialog.getWindow().getDecorView();
            System.out.println(text(window, androidx.appcompat.R.id.alertTitle) + ": " + text(window, android.R.id.message));
        }
        Intent next = options.containsKey("tap") ? tap(list, Integer.parseInt(options.get("tap"))) : shadowOf(list).getNextStartedActivity();
        if (next != null) {
            HTMLActivity page = Robolectric.buildActivity(HTMLActivity.class, next).setup().get();
            System.out.println("[" + page.getSupportActionBar().getTitle() + "]\n" + html(page));
        }
        System.out.println("list screen finished: " + list.isFinishing());
    }

    private static CharSequence text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText();
    }
}
