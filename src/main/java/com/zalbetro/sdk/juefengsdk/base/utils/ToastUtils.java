/*
 * Shows short toasts from anywhere, once init has stored the application context.
 */
package com.zalbetro.sdk.juefengsdk.base.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
	private static Context sContext;

	public static void init(Context context) {
		sContext = context.getApplicationContext();
	}

	public static void show(String msg) {
		Toast.makeText(sContext, msg, Toast.LENGTH_SHORT).show();
	}
}
