/*
 * Builds the JSON text sent to the H5 page and for login results. It is a singleton that holds no
 * state of its own.
 */
package com.bridetra.platform.json;

import android.content.Context;
import android.os.Build;

import com.baidu.gamesdk.BDGameSDK;
import com.bridetra.platform.DKPlatformInternal;

import org.json.JSONException;
import org.json.JSONObject;

public class JSONManager {
	private static final JSONManager BUILDER = new JSONManager();

	public static JSONManager getJsonBuilder() {
		return BUILDER;
	}

	/** The public parameters the H5 page asks for: the signed-in user, the app and the device. */
	public String buildH5Data() {
		Context context = DKPlatformInternal.getInstance().getSDKContext();
		JSONObject json = new JSONObject();
		try {
			json.put("uid", BDGameSDK.getLoginUid());
			json.put("accessToken", BDGameSDK.getLoginAccessToken());
			json.put("sdkVersion", "4.4.2");
			json.put("os", "android");
			json.put("osVersion", Build.VERSION.RELEASE);
			json.put("model", Build.MODEL);
			// This is false when no page is open, because orientation is read from the page's
			// context.
			json.put("horizontal", DKPlatformInternal.getInstance().isHorizontalScreen());
			// If no page is open, only the two package fields are left out and the rest is still
			// sent.
			if (context != null) {
				json.put("packageName", context.getPackageName());
				json.put("appVersion", context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
			}
		} catch (Exception e) {
			// A failure, such as getPackageInfo not finding the package, stops filling at that
			// point, but the fields already added are still returned.
			e.printStackTrace();
		}
		return json.toString();
	}

	public String buildDKLoginResPonse(int resultCode, String resultDesc, String uid, String accessToken) {
		JSONObject json = new JSONObject();
		try {
			json.put("resultCode", resultCode);
			json.put("resultDesc", resultDesc);
			// Passing null for uid or accessToken to org.json's put removes that key instead of
			// writing null.
			json.put("uid", uid);
			json.put("accessToken", accessToken);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}
}
