/*
 * Thin wrappers over android.util.Log. Ex logs at error level, with the exception's toString as
 * the message and its stack trace attached.
 */
package ks.sdk.common.utils.misc;

import android.util.Log;

public class FLogger {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void Ex(String tag, Exception e) {
        Log.e(tag, e.toString(), e);
    }
}
