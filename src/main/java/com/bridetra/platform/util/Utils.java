/*
 * Download folder paths and a Wi-Fi check used by the download flow.
 */
package com.bridetra.platform.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

public class Utils {
	/** Downloads go to the public Download folder. */
	public static final String DOWNLOAD_PUBLIC_DIR = Environment.DIRECTORY_DOWNLOADS;
	/**
	 * Computed once when the class loads and ends with "/", so a file name can be appended
	 * directly.
	 */
	public static final String DOWNLOAD_DIR = Environment.getExternalStoragePublicDirectory(DOWNLOAD_PUBLIC_DIR).getPath() + "/";

	public static boolean isWifi(Context context) {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		// Returns false when there is no active network, or when the active network is mobile data
		// or any other non-Wi-Fi type.
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
	}
}
