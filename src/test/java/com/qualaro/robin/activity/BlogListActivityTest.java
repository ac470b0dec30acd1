/*
 * Robolectric tests of the blog list screen against an ArticleApi server started for each case on
 * a free local port. Each case launches the screen through Device.launch with intent extras. It
 * then checks the rows, the started intents, the dialogs, the logs or the locale. rows renders
 * each row as "index: title | author, date".
 */
package com.qualaro.robin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stub.Device.launch;
import static stub.Device.rows;
import static stub.Device.tap;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.store.data.ApiConstants;
import app.store.data.AppConfig;

import com.shopatorient.R;
import com.sun.net.httpserver.HttpServer;

import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import stub.ArticleApi;
import stub.Device;

@RunWith(RobolectricTestRunner.class)
public class BlogListActivityTest {

    /**
     * These are the expected rows of the default blog. The second article's author is empty, so
     * its line has " | , " before the date.
     */
    private static final String NEWS = "0: Spring sale | Ana, 2026-03-01\n1: Care guide | , 2026-02-10\n";
    private HttpServer api;

    @Before
    public void startApi() throws Exception {
        // Port 0 takes any free port, and the data path resolves from the working directory.
        api = ArticleApi.start(0, "stubs/articles.json");
        // Reassigned before each launch so that the screens fetch from this server.
        ApiConstants.BASE_API_URL = "http://127.0.0.1:" + api.getAddress().getPort();
    }

    @After
    public void stopApi() {
        api.stop(0);
    }

    @Test
    public void listsTheConfiguredBlogInOrder() throws Exception {
        BlogListActivity list = launch(Map.of());
        assertEquals("Blog", list.getSupportActionBar().getTitle());
        assertEquals(NEWS, rows(list));
        // The first dialog shown is the loading popup, which the user must not be able to cancel.
        assertEquals(false, shadowOf(ShadowDialog.getShownDialogs().get(0)).isCancelable());
    }

    @Test
    public void listsTheBlogOfAHandle() throws Exception {
        assertEquals("0: Coming soon | Cy, 2026-04-01\n", rows(launch(Map.of("blog_handle", "tips"))));
    }

    @Test
    public void linkedArticleOpensItsPageAndClosesTheList() throws Exception {
        // A matching article_handle opens that article at once and finishes the list. An unknown
        // handle falls back to showing the whole default blog.
        BlogListActivity list = launch(Map.of("article_handle", "care-guide", "blog", "news"));
        assertEquals("Care guide", shadowOf(list).getNextStartedActivity().getStringExtra("title"));
        assertTrue(list.isFinishing());
        BlogListActivity noMatch = launch(Map.of("article_handle", "none"));
        assertEquals(false, noMatch.isFinishing());
        assertEquals(NEWS, rows(noMatch));
    }

    @Test
    public void tappingARowOpensItsPage() throws Exception {
        Intent page = tap(launch(Map.of()), 0);
        String html = page.getStringExtra("html");
        // The page HTML carries a font rule in addition to the article's own image markup.
        assertTrue(html.contains("font-family:sans-serif") && html.contains("<img src=\"https://cdn.shopify.com/sale.png\">"));
        HTMLActivity screen = Robolectric.buildActivity(HTMLActivity.class, page).setup().get();
        assertEquals("Spring sale", screen.getSupportActionBar().getTitle());
        assertEquals(html, Device.html(screen));
        // Tapping a row of the tips blog starts no page.
        assertNull(tap(launch(Map.of("blog_handle", "tips")), 0));
    }

    @Test
    public void blogWithoutCssIsReportedAndPagesTakeTheBuiltInStyle() throws Exception {
        // This config has no css key. The page then takes the built-in style, and exactly one
        // entry is logged under the MyApplication tag.
        AppConfig.addonConfigJson = new JSONObject("{\"blog\": {\"blog_id\": \"101\"}}");
        String html = tap(launch(Map.of()), 1).getStringExtra("html");
        assertTrue(html.contains("max-width:100% !important") && html.contains("<iframe src=\"https://video.example/care\">"));
        assertEquals(1, ShadowLog.getLogsForTag("MyApplication").size());
    }

    @Test
    public void loadFailureAsksWhetherToCloseTheScreen() throws Exception {
        // With the server stopped every fetch fails, so each launch ends at the error dialog.
        api.stop(0);
        for (int button : new int[]{AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_POSITIVE}) {
            BlogListActivity list = launch(Map.of());
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals(list.getString(R.string.blog_error_message), ((TextView) dialog.findViewById(android.R.id.message)).getText());
            dialog.getButton(button).performClick();
            // Runs the work that the click posted before checking whether the screen is finishing.
            shadowOf(Looper.getMainLooper()).idle();
            // Only the positive button closes the list, and Cancel leaves it open.
            assertEquals(button == AlertDialog.BUTTON_POSITIVE, list.isFinishing());
        }
    }

    @Test
    public void screenTakesTheDeviceLanguage() throws Exception {
        Locale.setDefault(Locale.FRENCH);
        assertEquals("fr", launch(Map.of()).getResources().getConfiguration().getLocales().get(0).getLanguage());
    }
}
