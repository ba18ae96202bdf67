/*
 * Shows a short toast with the given text on the given context.
 */
package com.bridetra.platform.util;

import android.content.Context;
import android.widget.Toast;

public class ToastFactory {
	public static void showToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
}
