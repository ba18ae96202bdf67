/*
 * Starts the device-id library by reflection and returns its int result. Any failure is logged
 * under naf_sdk and turned into REFLECT_ERROR, so callers only compare codes. Such failures
 * include a missing class or method, an exception inside the library, or a null result.
 */
package ks.sdk.common.utils;

import android.content.Context;

import com.bun.miitmdid.core.IIdentifierListener;

import ks.sdk.common.utils.misc.FLogger;

/** Calls the MSA device-id library by reflection, so a build without it still runs. */
public class MiitHelper {
    private static final int REFLECT_ERROR = 1008615;

    /** The library's result code, or 1008615 when the call by reflection fails. */
    public static int CallFromReflect(Context context, IIdentifierListener listener) {
        try {
            Class<?> helper = Class.forName("com.bun.miitmdid.core.MdidSdkHelper");
            // The method is static, so invoke gets a null target; an exception thrown inside the
            // library arrives wrapped in InvocationTargetException and is caught below like the
            // others.
            return (Integer) helper.getMethod("InitSdk", Context.class, IIdentifierListener.class)
                    .invoke(null, context, listener);
        } catch (Exception e) {
            FLogger.Ex("naf_sdk", e);
            return REFLECT_ERROR;
        }
    }
}
