/*
 * A process-wide singleton that ties platform queries to the float page's open container activity.
 * The SDK context is taken from that activity, screen orientation is read from it, and
 * DownloadTasks counts .apk downloads through the system DownloadManager. When no page is open,
 * every query returns null, false or 0.
 */
package com.bridetra.platform;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;

import com.bridetra.platform.controllermanager.ControllerManager;

public class DKPlatformInternal {
	/**
	 * Created eagerly when the class loads, so getInstance never returns null and needs no
	 * locking.
	 */
	private static final DKPlatformInternal INSTANCE = new DKPlatformInternal();
	private final ControllerManager controllerManager = new ControllerManager();
	private final DownloadTasks downloadTasks = new DownloadTasks();

	public static DKPlatformInternal getInstance() {
		return INSTANCE;
	}

	public ControllerManager getControllerManager() {
		return controllerManager;
	}

	/** The application context of the open page, null when none is open. */
	public Context getSDKContext() {
		return controllerManager.getUIController() == null ? null
				: controllerManager.getUIController().getApplicationContext();
	}

	public boolean isHorizontalScreen() {
		Context context = getSDKContext();
		// Returns false when no page is open, and also for portrait or undefined orientation.
		return context != null && context.getResources().getConfiguration().orientation
				== Configuration.ORIENTATION_LANDSCAPE;
	}

	public DownloadTasks getDownloadTasks() {
		return downloadTasks;
	}

	public static class DownloadTasks {
		public void startDownloadManagerActivity(Context context) {
			Intent intent = new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS);
			// NEW_TASK lets a context that is not an activity start the downloads screen.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}

		/** The game packages (.apk) among this app's downloads. */
		public int getGameCounts() {
			Context context = getInstance().getSDKContext();
			if (context == null) {
				return 0;
			}
			DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
			int count = 0;
			// The query has no filter, so every download this app can see is counted whatever its
			// status, including running or failed ones.
			Cursor c = dm.query(new DownloadManager.Query());
			try {
				int uriColumn = c.getColumnIndexOrThrow(DownloadManager.COLUMN_URI);
				while (c.moveToNext()) {
					// Only the URI's path is matched, so a path ending in /g.apk counts even with
					// a query string after it, while a URL whose path lacks .apk does not.
					String path = Uri.parse(c.getString(uriColumn)).getPath();
					if (path != null && path.endsWith(".apk")) {
						count++;
					}
				}
			} finally {
				// The cursor is closed in finally, so it is released even when
				// getColumnIndexOrThrow throws.
				c.close();
			}
			return count;
		}
	}
}
