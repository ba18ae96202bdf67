/*
 * A static key-value store over one shared preferences file. openFile must be called first,
 * because every put and get goes through the file it opens.
 */
package com.zalbetro.sdk.juefengsdk.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferUtils {
	private static final String FILE_NAME = "jf_sdk_prefs";
	private static SharedPreferences sp;

	public static void openFile(Context context) {
		// Uses the application context, so holding it in a static field keeps no activity alive.
		sp = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
	}

	public static void put(String key, String value) {
		// apply writes to disk in the background, but the value can be read from sp straight away.
		sp.edit().putString(key, value).apply();
	}

	public static void put(String key, int value) {
		sp.edit().putInt(key, value).apply();
	}

	public static void put(String key, boolean value) {
		sp.edit().putBoolean(key, value).apply();
	}

	public static String getString(String key, String defValue) {
		return sp.getString(key, defValue);
	}

	public static int getInt(String key, int defValue) {
		return sp.getInt(key, defValue);
	}

	public static boolean getBoolean(String key, boolean defValue) {
		return sp.getBoolean(key, defValue);
	}
}
