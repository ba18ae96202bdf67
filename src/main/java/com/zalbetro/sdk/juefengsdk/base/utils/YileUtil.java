/*
 * Helpers that answer whether a runtime permission is held, each using a different check. Below
 * API 23 the first three treat every permission as granted, because runtime permissions do not
 * exist there. checkStoragePermission always queries PermissionChecker, whatever the API level.
 */
package com.zalbetro.sdk.juefengsdk.base.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.PermissionChecker;

public class YileUtil {

    // 权限未授予时返回 true
    public static boolean selfPermissionDenied(Context context, String permission) {
        // Below API 23 this returns false, meaning "not denied".
        if (Build.VERSION.SDK_INT >= 23) {
            int state = ContextCompat.checkSelfPermission(context, permission);
            if (state != PackageManager.PERMISSION_GRANTED) {
                return true;
            }
            // Asks the platform directly as a second opinion; if either check reports the
            // permission as not granted, it counts as denied.
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }

        return false;
    }


    public static boolean selfPermissionGranted(Activity activity, String permission) {
        boolean result = true;
        // Stays 0 if the package lookup fails, which sends the check below to the
        // PermissionChecker branch.
        int targetSdkVersion = 0;

        try {
            PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            targetSdkVersion = info.applicationInfo.targetSdkVersion;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        if (Build.VERSION.SDK_INT >= 23) {
            // Apps targeting M or later use the plain runtime check. Older targets use
            // PermissionChecker, which also takes the app-op state into account, so a permission
            // the user revoked from a legacy app is reported as not granted.
            if (targetSdkVersion >= Build.VERSION_CODES.M) {
                result = ActivityCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
            } else {
                result = PermissionChecker.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
            }
        }

        return result;
    }


    /**
     * 检测权限是否已授权
     *
     * @param context
     * @param permission
     * @return 是否授权
     */
    public static boolean checkPermission(Context context, String permission) {
        if (Build.VERSION.SDK_INT < 23) {
            return true;
        } else {
            int permissionCheck = ContextCompat.checkSelfPermission(context, permission);
            return permissionCheck == PackageManager.PERMISSION_GRANTED;
        }
    }


    /**
     * 检查存储写入权限
     *
     * @param context
     * @return
     */
    public static boolean checkStoragePermission(Context context) {
        // Has no SDK_INT check, so the result always comes from PermissionChecker.
        return PermissionChecker.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PermissionChecker.PERMISSION_GRANTED;
    }


}
