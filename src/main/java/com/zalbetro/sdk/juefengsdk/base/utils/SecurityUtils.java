/*
 * Base64-encodes the UTF-8 bytes of a text on one line, e.g. "ab" becomes "YWI=".
 */
package com.zalbetro.sdk.juefengsdk.base.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class SecurityUtils {

	public static String encodeBase64String(String text) {
		return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
	}
}
