/*
 * Stand-in for the MSA device-id library's loader (com.bun.miitmdid.core.JLibrary): InitEntry
 * must run before MdidSdkHelper.InitSdk.
 */
package com.bun.miitmdid.core;

import android.content.Context;

public class JLibrary {
    static Context sContext;

    public static void InitEntry(Context context) {
        sContext = context.getApplicationContext();
    }
}
