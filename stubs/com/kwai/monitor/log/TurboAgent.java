/*
 * Stand-in for the Kuaishou ad monitor (com.kwai.monitor.log.TurboAgent): each call is logged under
 * the tag "Report".
 */
package com.kwai.monitor.log;

import android.app.Activity;
import android.util.Log;

public class TurboAgent {
    public static void onAppActive() {
        Log.i("Report", "TurboAgent.onAppActive");
    }

    public static void onRegister() {
        Log.i("Report", "TurboAgent.onRegister");
    }

    public static void onPay(int amount) {
        Log.i("Report", "TurboAgent.onPay " + amount);
    }

    public static void onPagePause(Activity activity) {
        Log.i("Report", "TurboAgent.onPagePause");
    }

    public static void onPageResume(Activity activity) {
        Log.i("Report", "TurboAgent.onPageResume");
    }
}
