/*
 * Stand-in for the GDT (Tencent ads) action SDK (com.qq.gdt.action.GDTAction): each call is logged
 * under the tag "Report".
 */
package com.qq.gdt.action;

import android.util.Log;

public class GDTAction {
    public static void logAction(String action) {
        Log.i("Report", "GDTAction.logAction " + action);
    }

    public static void setUserUniqueId(String id) {
        Log.i("Report", "GDTAction.setUserUniqueId " + id);
    }
}
