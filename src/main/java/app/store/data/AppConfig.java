/*
 * Global addon config, which stays an empty object until something reassigns it.
 */
package app.store.data;

import org.json.JSONObject;

public class AppConfig {

    // The app's addon config; MyApplication fills it at start from res/raw/addon_config.json.
    public static JSONObject addonConfigJson = new JSONObject();
}
