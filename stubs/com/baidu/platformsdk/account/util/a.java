// Stand-in for the platform SDK's account helper: b(Context) tells whether the QQ app is installed.
package com.baidu.platformsdk.account.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class a {
    public static boolean b(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.tencent.mobileqq", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
