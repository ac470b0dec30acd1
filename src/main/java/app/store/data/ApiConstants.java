/*
 * BASE_API_URL is not final because the tests overwrite it with their own server's port before
 * each case.
 */
package app.store.data;

public class ApiConstants {

    // By default the stand-in API (stubs/) on this machine; -Dapi.url=... points elsewhere.
    public static String BASE_API_URL = System.getProperty("api.url", "http://127.0.0.1:8089");
    public static final String APP_ID = "shopatorient";
}
