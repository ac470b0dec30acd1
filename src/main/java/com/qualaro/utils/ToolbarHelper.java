/*
 * Sets an activity's support action bar title, and that bar must exist.
 */
package com.qualaro.utils;

import androidx.appcompat.app.AppCompatActivity;

public class ToolbarHelper {

    public static void setupToolbar(AppCompatActivity activity, String title) {
        activity.getSupportActionBar().setTitle(title);
    }
}
