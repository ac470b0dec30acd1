/*
 * At start, parses the raw addon_config resource into AppConfig, and any failure is only logged.
 */
package com.qualaro.robin.kotlin

import android.app.Application
import android.util.Log
import app.store.data.AppConfig
import com.shopatorient.R
import org.json.JSONObject

class MyApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        try {
            AppConfig.addonConfigJson = JSONObject(resources.openRawResource(R.raw.addon_config).reader().readText())
        } catch (e: Exception) {
            // On failure AppConfig keeps whatever it held, which is an empty object by default.
            reportException(e, false)
        }
    }
}

fun reportException(e: Exception, fatal: Boolean) {
    // Error-level log under the tag MyApplication; the test counts these entries.
    Log.e("MyApplication", if (fatal) "fatal" else "non-fatal", e)
}
