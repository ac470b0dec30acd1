package com.qualaro.robin.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.akexorcist.localizationactivity.ui.LocalizationActivity;
import com.shopatorient.R;
import com.qualaro.utils.LocaleHelper;
import com.qualaro.utils.ToolbarHelper;

public class HTMLActivity extends LocalizationActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // set chosen language for application
        f(LocaleHelper.getLanguage());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.html_page);
        WebView webView = findViewById(R.id.html_webview);
        webView.loadDataWithBaseURL(null, getIntent().getStringExtra("html"), "text/html", "UTF-8", null);
        ToolbarHelper.setupToolbar(this, getIntent().getStringExtra("title"));
    }
}
