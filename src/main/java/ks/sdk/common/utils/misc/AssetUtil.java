/*
 * Holds the SDK params as a map of trimmed strings read from one asset properties file. init fills
 * a new map and then replaces the old one in a single assignment. A missing or unreadable file
 * therefore leaves an empty map, or one holding whatever was read before the failure. Before init
 * runs, the map is empty and every lookup returns null.
 */
package ks.sdk.common.utils.misc;

import android.content.Context;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Properties;

/** The SDK params from assets/ks_sdk_params.properties. */
public class AssetUtil {
    private static final String PARAMS_FILE = "ks_sdk_params.properties";
    private static HashMap<String, String> sParams = new HashMap<String, String>();

    /** Loads the params file anew; the Application calls this once its Context is at hand. */
    public static void init(Context context) {
        HashMap<String, String> params = new HashMap<String, String>();
        Properties props = new Properties();
        try (Reader in = new InputStreamReader(context.getAssets().open(PARAMS_FILE), StandardCharsets.UTF_8)) {
            props.load(in);
        } catch (Exception e) {
            FLogger.Ex("naf_sdk", e);
        }
        for (String key : props.stringPropertyNames()) {
            // Only values are trimmed, keys stay as written: a line "ks_app_id=42  " becomes key
            // ks_app_id with value "42".
            params.put(key, props.getProperty(key).trim());
        }
        // Replaces the earlier map entirely, so keys from a previous load do not survive a reload.
        sParams = params;
    }

    public static HashMap<String, String> getSDKParams() {
        return sParams;
    }
}
