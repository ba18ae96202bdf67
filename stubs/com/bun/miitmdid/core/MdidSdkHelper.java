/*
 * Stand-in for the MSA device-id library's entry (com.bun.miitmdid.core.MdidSdkHelper), which
 * ks.sdk.common.utils.MiitHelper calls by reflection. The OAID is a name-based UUID of the
 * device's Android id; a device without an Android id is reported as not supported. After a test's
 * deferNextResult() the next result is posted to the main thread and InitSdk returns INIT_RESULT_DELAY.
 */
package com.bun.miitmdid.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;

import com.bun.miitmdid.supplier.IdSupplier;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class MdidSdkHelper {
    private static final int INIT_ERROR = 1008610;
    private static final int INIT_RESULT_DELAY = 1008614;
    private static boolean deferNext;

    /** A test's own call: the next result arrives later, on the main thread. */
    public static void deferNextResult() {
        deferNext = true;
    }

    /** Answers through the listener and returns 0, or INIT_ERROR before JLibrary.InitEntry. */
    public static int InitSdk(Context context, IIdentifierListener listener) {
        if (JLibrary.sContext == null) {
            return INIT_ERROR;
        }
        if (deferNext) {
            deferNext = false;
            new Handler(Looper.getMainLooper()).post(() -> InitSdk(context, listener));
            return INIT_RESULT_DELAY;
        }
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(androidId)) {
            listener.OnSupport(false, null);
            return 0;
        }
        final String oaid = UUID.nameUUIDFromBytes(("oaid:" + androidId).getBytes(StandardCharsets.UTF_8)).toString();
        listener.OnSupport(true, new IdSupplier() {
            @Override
            public String getOAID() {
                return oaid;
            }
        });
        return 0;
    }
}
