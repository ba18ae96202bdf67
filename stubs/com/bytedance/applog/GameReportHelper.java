/*
 * Stand-in for the Jrtt (bytedance) game event reporter (com.bytedance.applog.GameReportHelper):
 * each call is logged under the tag "Report".
 */
package com.bytedance.applog;

import android.util.Log;

public class GameReportHelper {
    public static void onEventRegister(String method, boolean success) {
        Log.i("Report", "GameReportHelper.onEventRegister " + method + " " + success);
    }

    public static void onEventPurchase(String type, String name, String id, int num, String channel,
                                       String currency, boolean success, int amount) {
        Log.i("Report", "GameReportHelper.onEventPurchase " + num + " " + success + " " + amount);
    }
}
