/*
 * Stand-in for the sign-in and billing service's statistics helper (com.baidu.gamesdk.impl.BDPHelper):
 * it only logs the recorded action.
 */
package com.baidu.gamesdk.impl;

import android.content.Context;
import android.util.Log;

public class BDPHelper {
    public static void mtaRecord(Context context, String action) {
        Log.i("BDGameSDK", "mtaRecord " + action);
    }
}
