/*
 * Stores the game's change-account listener. When the float page reports a user switch, this
 * starts a new BDGameSDK login that reports to that listener.
 */
package com.bridetra.platform;

import android.util.Log;

import com.baidu.gamesdk.BDGameSDK;
import com.baidu.gamesdk.IResponse;

public class DKProCallbackListener {
	private static IResponse<Void> changeAccountListener;

	public static void setSuspendWindowChangeAccountListener(IResponse<Void> listener) {
		changeAccountListener = listener;
	}

	/** The user asked the float page for another account: sign in again and report to the game's listener. */
	public static void onSuspendWindowChangeUser(String loginResponse) {
		Log.i("DKProCallbackListener", "change user " + loginResponse);
		// If no listener has been set, the switch is only logged.
		if (changeAccountListener != null) {
			BDGameSDK.login(changeAccountListener);
		}
	}
}
