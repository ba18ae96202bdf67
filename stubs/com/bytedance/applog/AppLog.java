/*
 * Stand-in for the Jrtt (bytedance) analytics SDK entry (com.bytedance.applog.AppLog): each call is
 * logged under the tag "Report".
 */
package com.bytedance.applog;

import android.content.Context;
import android.util.Log;

public class AppLog {
    public static void init(Context context, String appId, String appName) {
        Log.i("Report", "AppLog.init " + appId + " " + appName);
    }

    public static void setUserUniqueID(String id) {
        Log.i("Report", "AppLog.setUserUniqueID " + id);
    }
}
