/*
 * Shows the platform's two alert dialogs, with texts looked up by resource name. The restart
 * prompt uses an activity registered in advance through setActivity, and the yes/no download
 * prompt uses an activity passed in. The singleton keeps the registered activity until setActivity
 * replaces it.
 */
package com.bridetra.platform.ui.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.bridetra.platform.util.ResourceUtil;

public class DKDialogUtil {
	private static final DKDialogUtil INSTANCE = new DKDialogUtil();
	/**
	 * Must be set before showRestartDialog is called, or that call shows nothing.
	 */
	private Activity mActivity;

	public static DKDialogUtil getInstance() {
		return INSTANCE;
	}

	public void setActivity(Activity activity) {
		mActivity = activity;
	}

	/** The session has expired: the game is started anew. */
	public void showRestartDialog() {
		// Captured once, so the button acts on the activity the dialog was shown on, even if
		// setActivity changes later.
		final Activity activity = mActivity;
		if (activity == null) {
			return;
		}
		new AlertDialog.Builder(activity)
				.setMessage(ResourceUtil.getString(activity, "dk_session_failed_hint"))
				.setPositiveButton(ResourceUtil.getString(activity, "dk_restart"), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
						if (intent != null) {
							// NEW_TASK together with CLEAR_TASK drops the task's existing
							// activities and starts the launch activity fresh.
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
							activity.startActivity(intent);
						}
						// The activity is finished even when no launch intent exists.
						activity.finish();
					}
				}).show();
	}

	/** Asks before downloading without Wi-Fi; the answer goes to the callback. */
	public void showHintDownloadDialog(Activity activity, final DKDownloadHintCallBack callBack) {
		// The dialog can be dismissed without a button, for example with the back key, and then
		// the callback is never called.
		new AlertDialog.Builder(activity)
				.setMessage(ResourceUtil.getString(activity, "dk_download_not_wifi_hint"))
				.setPositiveButton(ResourceUtil.getString(activity, "dk_yes"), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						callBack.callBack(true);
					}
				})
				.setNegativeButton(ResourceUtil.getString(activity, "dk_no"), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						callBack.callBack(false);
					}
				}).show();
	}
}
