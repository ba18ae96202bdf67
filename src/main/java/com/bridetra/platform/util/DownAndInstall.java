/*
 * Starts an .apk download through the system DownloadManager and saves its id in shared
 * preferences, where a later step reads it.
 */
package com.bridetra.platform.util;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;

public class DownAndInstall {
	/** Enqueues the download and records its id, so the download-complete receiver installs it. */
	public static void startDownloadByDownLoadManager(Context context, String url) {
		Uri uri = Uri.parse(url);
		// The file is named after the URL's last path segment, e.g. "g.apk" for a URL ending in
		// /files/g.apk.
		String apkName = uri.getLastPathSegment();
		DownloadManager.Request request = new DownloadManager.Request(uri);
		request.setMimeType("application/vnd.android.package-archive");
		request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
		request.setDestinationInExternalPublicDir(Utils.DOWNLOAD_PUBLIC_DIR, apkName);
		long id = ((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
		// Only the latest download is kept, because both keys are overwritten each time. The
		// second value is stored as "id#name", e.g. "42#g.apk", and commit writes it
		// synchronously.
		context.getSharedPreferences("download_id_list", Activity.MODE_PRIVATE).edit()
				.putLong("download_id", id).putString("download_install", id + "#" + apkName).commit();
	}
}
