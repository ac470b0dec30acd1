/*
 * Stand-in for the third-party LocalizationActivity library, which no registry here serves:
 * an AppCompatActivity with the one member this app calls.
 */
package com.akexorcist.localizationactivity.ui;

import android.content.res.Configuration;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Locale;

public class LocalizationActivity extends AppCompatActivity {

    // Applies the language to this screen's resources.
    public void f(String language) {
        Configuration config = new Configuration(getResources().getConfiguration());
        config.setLocale(new Locale(language));
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());
    }
}
