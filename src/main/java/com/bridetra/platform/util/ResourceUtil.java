/*
 * Resolves resources by name and type within the app's own package.
 */
package com.bridetra.platform.util;

import android.content.Context;

/** Resource ids by name, since the page ships without the app's R class. */
public class ResourceUtil {
	public static int getLayoutId(Context context, String name) {
		return context.getResources().getIdentifier(name, "layout", context.getPackageName());
	}

	public static int getId(Context context, String name) {
		return context.getResources().getIdentifier(name, "id", context.getPackageName());
	}

	public static String getString(Context context, String name) {
		// An unknown name resolves to 0, and getString(0) throws Resources.NotFoundException.
		return context.getString(context.getResources().getIdentifier(name, "string", context.getPackageName()));
	}
}
