/*
 * Stand-in for the GDT (Tencent ads) action reporter (com.qq.gdt.action.ActionUtils): each call is
 * logged under the tag "Report".
 */
package com.qq.gdt.action;

import android.util.Log;

public class ActionUtils {
    public static void onRegister(String method, boolean success) {
        Log.i("Report", "ActionUtils.onRegister " + method + " " + success);
    }

    public static void onPurchase(String type, String name, String id, int num, String channel,
                                  String currency, int value, boolean success) {
        Log.i("Report", "ActionUtils.onPurchase " + num + " " + currency + " " + value + " " + success);
    }
}
