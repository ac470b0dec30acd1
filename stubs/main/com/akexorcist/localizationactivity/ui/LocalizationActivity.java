// Stand-in for the LocalizationActivity library, which no registry here serves: the one member the app calls.
package com.akexorcist.localizationactivity.ui;

import android.content.res.Configuration;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Locale;

public class LocalizationActivity extends AppCompatActivity {

    /**
     * Saves nothing, unlike the library, which persists the language.
     */
    public void setLanguage(String language) {
        Configuration config = new Configuration(getResources().getConfiguration());
        config.setLocale(new Locale(language));
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());
    }
}
