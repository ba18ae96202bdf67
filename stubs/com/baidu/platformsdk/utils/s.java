// Stand-in for the platform SDK's resource helper: a(Context, name) is the app's string resource of that name.
package com.baidu.platformsdk.utils;

import android.content.Context;

public class s {
    public static String a(Context context, String name) {
        return context.getString(context.getResources().getIdentifier(name, "string", context.getPackageName()));
    }
}
