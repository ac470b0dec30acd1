/*
 * Loads a store blog's articles as JSON and lists them, or opens one article straight away,
 * showing an article's HTML in HTMLActivity. onCreate reads the blog id and optional CSS from the
 * addon config, sets up item clicks, then calls fetchArticles. fetchArticles picks the list URL
 * from the blog id or a blog_handle extra, and with an article_handle extra also calls
 * openArticle, which opens the first matching article and finishes this screen. loadArticleList
 * shows a progress dialog and fills the shared articles list that the adapter and the click
 * listener both index. buildHtmlPage wraps an article body in a full HTML page.
 */
package com.qualaro.robin.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import app.store.data.ApiConstants;
import app.store.data.AppConfig;
import app.store.data.Article;
import app.store.core.adapter.BlogAdapter;
import app.store.core.network.ApiCallback;
import app.store.core.network.ApiClient;

import com.akexorcist.localizationactivity.ui.LocalizationActivity;
import com.shopatorient.R;
import com.qualaro.robin.kotlin.MyApplicationKt;
import com.qualaro.utils.LocaleHelper;
import com.qualaro.utils.ToolbarHelper;
import com.qualaro.widget.other.MessageDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BlogListActivity extends LocalizationActivity {

    private ListView blogListView;
    private BlogAdapter blogAdapter;
    /**
     * Shared list: created in onCreate, appended to by loadArticleList, and read by the click
     * listener, so a list position is an index here.
     */
    private List<Article> articles;
    /**
     * Holds the dialog most recently built by showProgress; it stays null if building fails, which
     * dismissProgress checks for.
     */
    private AlertDialog progressDialog;
    /**
     * Stays empty unless the addon config has a "blog" entry; it goes into the default list URL
     * and into every Article built.
     */
    private String blogId = "";
    /**
     * Empty means buildHtmlPage fills in its own default style block on first use; a non-empty
     * value from the config is used as given.
     */
    private String customCss = "";

    /**
     * Fetches a single-article lookup into a local list, not the shared one, and uses only its
     * first entry.
     */
    private void openArticle(String url) {

        ApiClient.getJson(url, new ApiCallback<JSONObject>() {
            @Override
            public void onError(String error) {

            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                try {
                    List<Article> articles = new ArrayList<>();
                    JSONArray jArray = jsonObject.getJSONArray("articles");
                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject dat = jArray.getJSONObject(i);
                        String id = dat.optString("id");
                        String title = dat.optString("title");
                        String created_at = dat.optString("created_at");
                        String body_html = dat.optString("body_html");
                        String author = dat.optString("author");

                        // getJSONObject throws if "image" is not an object; the outer catch then
                        // reports it and the whole response is dropped.
                        if (jArray.getJSONObject(i).has("image")) {
                            JSONObject image = jArray.getJSONObject(i).getJSONObject("image");
                            String image_src = image.optString("src");
                            int width = image.optInt("width");
                            int height = image.optInt("height");

                            articles.add(new Article(id, title, created_at, body_html, blogId, author, image_src, width, height));
                        } else {
                            articles.add(new Article(id, title, created_at, body_html, blogId, author));
                        }
                    }
                    // An empty "articles" array opens nothing, so this screen stays and shows
                    // whatever loadArticleList loaded.
                    if (articles.size() > 0) {
                        Intent intent = new Intent(BlogListActivity.this, HTMLActivity.class);
                        intent.putExtra("html", buildHtmlPage(articles.get(0).getBody_html()));
                        intent.putExtra("title", articles.get(0).getTitle());
                        startActivity(intent);
                        // Closes the dialog loadArticleList opened, since fetchArticles starts the
                        // list load as well; finish then takes this screen off the back stack.
                        dismissProgress();
                        finish();
                    }
                } catch (Exception e) {
                    MyApplicationKt.reportException(e, false);
                    e.printStackTrace();
                }
            }

        });
    }

    private void fetchArticles() {
        String url = "";
        try {
            // Default URL, filtered by blog id; with blogId "42" it ends in "&blogId=42".
            url = ApiConstants.BASE_API_URL + "/fetch_shopify_article?appid=" + ApiConstants.APP_ID + "&blogId=" + blogId;

            Intent intent = getIntent();
            if (intent != null) {
                // article_handle wins over blog_handle: if it is present but empty, nothing is
                // opened and blog_handle is not checked, because of the else-if.
                if (intent.getStringExtra("article_handle") != null) {
                    if (intent.getStringExtra("article_handle").length() > 0) {
                        String blogName = "";
                        // Without a "blog" extra the request carries an empty blog_handle
                        // parameter.
                        if (intent.hasExtra("blog")) {
                            blogName = intent.getStringExtra("blog");
                        }
                        openArticle(ApiConstants.BASE_API_URL + "/fetch_shopify_article?appid=" + ApiConstants.APP_ID + "&handle=" + intent.getStringExtra("article_handle")
                                + "&blog_handle=" + blogName);
                    }
                } else if (intent.getStringExtra("blog_handle") != null) {
                    if (intent.getStringExtra("blog_handle").length() > 0) {
                        // A non-empty blog_handle replaces the blog-id URL, so the list is
                        // filtered by handle instead.
                        url = ApiConstants.BASE_API_URL + "/fetch_shopify_article?appid=" + ApiConstants.APP_ID + "&blog_handle=" + intent.getStringExtra("blog_handle");
                    }
                }
            }
        } catch (Exception e) {
            MyApplicationKt.reportException(e, false);
            e.printStackTrace();
        } finally {
            // the article list is loaded in every case, also after opening a single article
            if (url.length() > 0) {
                loadArticleList(url);
            }
        }


    }

    /**
     * Every call appends to the shared articles list and builds a new adapter over it.
     */
    private void loadArticleList(String url) {
        showProgress();
        ApiClient.getJson(url, new ApiCallback<JSONObject>() {
            @Override
            public void onError(String error) {
                // Dismissed first, so the dialog never stays up after an error, even when the
                // screen is closing.
                dismissProgress();
                // Skips the message when the screen is already closing, for example after
                // openArticle called finish.
                if (isFinishing()) {
                    return;
                }
                MessageDialog alert = new MessageDialog();
                alert.show(BlogListActivity.this, BlogListActivity.this.getResources().getString(R.string.title_message_text),
                        BlogListActivity.this.getResources().getString(R.string.blog_error_message));
                // OK closes the screen; the negative button leaves it open with an empty list.
                alert.setListener(new MessageDialog.Listener() {
                    @Override
                    public void onPositiveClick() {
                        finish();
                    }

                    @Override
                    public void onNegativeClick() {

                    }
                });
            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                dismissProgress();
                try {
                    JSONArray jArray = jsonObject.getJSONArray("articles");
                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject dat = jArray.getJSONObject(i);
                        // optString and optInt give "" and 0 for a missing key, so such an item is still listed.
                        String id = dat.optString("id");
                        String title = dat.optString("title");
                        String created_at = dat.optString("created_at");
                        String body_html = dat.optString("body_html");
                        String author = dat.optString("author");

                        if (jArray.getJSONObject(i).has("image")) {
                            JSONObject image = jArray.getJSONObject(i).getJSONObject("image");
                            String image_src = image.optString("src");
                            int width = image.optInt("width");
                            int height = image.optInt("height");

                            articles.add(new Article(id, title, created_at, body_html, blogId, author, image_src, width, height));
                        } else {
                            articles.add(new Article(id, title, created_at, body_html, blogId, author));
                        }

                    }

                    // The adapter is built over the same list the click listener indexes, so
                    // positions line up.
                    blogAdapter = new BlogAdapter(BlogListActivity.this, articles);
                    blogListView.setAdapter(blogAdapter);
                    blogAdapter.setArticles(articles);

                } catch (Exception e) {
                    MyApplicationKt.reportException(e, false);
                    e.printStackTrace();
                }
            }

        });
    }

    /**
     * Builds a standalone page: a UTF-8 charset, a device-width viewport, the style block and the
     * body, then rewrites protocol-relative URLs.
     */
    private String buildHtmlPage(String html) {
        // Only fills in the default when no CSS came from the config; the default caps element
        // widths at 100% and sets 15px text and 20px spacing.
        if (customCss.length() == 0) {
            customCss = "<style>div,img,iframe,ul,li,p,body,table{max-width:100% !important; font-size:15px;} " +
                    "div{margin-bottom: 20px; padding-left: 20px; padding-right: 20px;}" +
                    "p{margin-bottom:20px; padding:0px;}" +
                    "div > div{margin-bottom: 20px; padding-left: 0px; padding-right: 0px;}" +
                    "div > div > div{margin-bottom: 20px; padding-left: 0px; padding-right: 0px;}" +
                    "div > div > div > div{margin-bottom: 20px; padding-left: 0px; padding-right: 0px;}" +
                    "</style>";
        }
        html = "<!doctype html><html><head><meta charset=\"UTF-8\"><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\" />"
                + customCss + "</head><body>" + html + "</body></html>";
        // replaceAll takes a regex, so the dot here matches any character; a quoted
        // "//cdn.shopify..." gains https.
        String regex = "\"//cdn.shopify";
        html = html.replaceAll(regex, "\"https://cdn.shopify");
        // replace src="//
        html = html.replaceAll("src=\"//", "src=\"https://");
        return html;
    }

    /**
     * Does nothing when no dialog was built or it is already hidden; any exception is reported,
     * not thrown.
     */
    private void dismissProgress() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            MyApplicationKt.reportException(e, false);
            e.printStackTrace();
        }
    }

    /**
     * Builds a fresh dialog on each call and keeps only the newest in progressDialog.
     */
    private void showProgress() {
        try {
            LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View customView = inflater.inflate(R.layout.template_progress_popup, null, false);
            AlertDialog.Builder dialog = new AlertDialog.Builder(BlogListActivity.this, R.style.MyDialogTheme);
            dialog.setView(customView);
            // Back cannot dismiss it, so only dismissProgress closes it.
            dialog.setCancelable(false);
            progressDialog = dialog.create();
            progressDialog.show();

        } catch (Exception e) {
            MyApplicationKt.reportException(e, false);
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // set chosen language for application
        setLanguage(LocaleHelper.getLanguage());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.blog_list);
        blogListView = findViewById(R.id.blog_listview);
        // Must exist before fetchArticles and the click listener use it.
        articles = new ArrayList<>();

        try{
            // Without "blog" both fields stay empty; getString throws if "blog_id" is missing, and
            // then the CSS is not read either.
            if (AppConfig.addonConfigJson.has("blog")) {
                JSONObject blog = AppConfig.addonConfigJson.getJSONObject("blog");
                blogId = blog.getString("blog_id");
                customCss = blog.getString("custom_article_css");
            }
        } catch (Exception e) {
            MyApplicationKt.reportException(e, false);
            e.printStackTrace();
        }

        blogListView.setOnItemClickListener((parent, view, position, id) -> {
            // An article with an empty body makes the list unclickable instead of opening
            // anything; a non-empty one opens HTMLActivity while this screen stays below it.
            if (articles.get(position).getBody_html().isEmpty()) {
                blogListView.setClickable(false);
            } else {
                Intent intent = new Intent(BlogListActivity.this, HTMLActivity.class);
                intent.putExtra("html", buildHtmlPage(articles.get(position).getBody_html()));
                intent.putExtra("title", articles.get(position).getTitle());
                startActivity(intent);
            }
        });
        // Runs after articles and the listener exist, because its callbacks fill and index that
        // list.
        fetchArticles();
        ToolbarHelper.setupToolbar(this, getResources().getString(R.string.title_blog_activity));

    }

}
