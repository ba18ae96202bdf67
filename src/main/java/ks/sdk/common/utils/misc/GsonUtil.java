/*
 * Turns any object into JSON through one shared Gson instance, which is thread-safe.
 */
package ks.sdk.common.utils.misc;

import com.google.gson.Gson;

public class GsonUtil {
    private static final Gson GSON = new Gson();

    public static String GsonToString(Object object) {
        return GSON.toJson(object);
    }
}
