/*
 * Supplies the app version used to stamp a real-name result, and stores that result per user id in
 * its own preferences file.
 */
package com.bridetra.platform.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class SharePreferenceUtil {
	private static final String AUTHENTICATE = "dk_authenticate";

	/** A real-name result is saved with the app version that took it. */
	public static String getAuthenticateVersion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// Returns an empty string when the package cannot be found.
			return "";
		}
	}

	public static void setAuthenticateInfo(Context context, String bdid, String info) {
		// Keeps one entry per bdid, so a second call with the same id replaces the first.
		context.getSharedPreferences(AUTHENTICATE, Context.MODE_PRIVATE).edit().putString(bdid, info).commit();
	}
}
