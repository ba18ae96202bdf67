/*
 * Stand-in for the MSA device-id library's entry (com.bun.miitmdid.core.MdidSdkHelper), which
 * ks.sdk.common.utils.MiitHelper calls by reflection. The OAID is a name-based UUID of the
 * device's Android id; a device without an Android id is reported as not supported.
 */
package com.bun.miitmdid.core;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.bun.miitmdid.supplier.IdSupplier;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class MdidSdkHelper {
    private static final int INIT_ERROR = 1008610;

    /** Answers through the listener and returns 0, or INIT_ERROR before JLibrary.InitEntry. */
    public static int InitSdk(Context context, IIdentifierListener listener) {
        if (JLibrary.sContext == null) {
            return INIT_ERROR;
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
