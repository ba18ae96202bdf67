/*
 * Reads device and application details from the platform: a device description built from Build,
 * and manifest meta-data values returned as text.
 */
package com.zalbetro.sdk.juefengsdk.base.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

public class SystemUtils {

	/** Maker, model and Android version of this device, e.g. "Google Pixel 7 Android 14". */
	public static String getDeviceInfo() {
		return Build.MANUFACTURER + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE;
	}

	/** The application's meta-data value for key as text, or null when it is absent. */
	public static String getMetaData(String key, Context context) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			// Returns null both when the app has no meta-data and when the key is absent.
			if (info.metaData == null || info.metaData.get(key) == null) {
				return null;
			}
			// String.valueOf turns numbers and booleans into text, so an integer value of 100
			// becomes "100".
			return String.valueOf(info.metaData.get(key));
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
}
