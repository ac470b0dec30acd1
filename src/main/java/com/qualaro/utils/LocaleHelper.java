/*
 * Reads the default locale on every call, so Locale.setDefault takes effect the next time it is
 * called.
 */
package com.qualaro.utils;

import java.util.Locale;

public class LocaleHelper {

    // The device's language code, e.g. "en".
    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }
}
