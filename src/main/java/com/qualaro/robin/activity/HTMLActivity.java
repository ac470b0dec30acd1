/*
 * Shows the "html" extra in a full-screen WebView, titled with the "title" extra, in the device's
 * language.
 */
package com.qualaro.robin.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.akexorcist.localizationactivity.ui.LocalizationActivity;
import com.qualaro.utils.LocaleHelper;
import com.qualaro.utils.ToolbarHelper;

public class HTMLActivity extends LocalizationActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // set chosen language for application
        setLanguage(LocaleHelper.getLanguage());
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        // Device.html reads the page back as the first child of android.R.id.content, so the
        // WebView must stay there.
        setContentView(webView);
        // With no base URL, only absolute links and image sources resolve.
        webView.loadDataWithBaseURL(null, getIntent().getStringExtra("html"), "text/html", "UTF-8", null);
        ToolbarHelper.setupToolbar(this, getIntent().getStringExtra("title"));
    }
}
