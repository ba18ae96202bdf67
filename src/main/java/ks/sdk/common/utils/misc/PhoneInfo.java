/*
 * Keeps the last IdSupplier set in a static field and reads the OAID from it. getOAID turns both a
 * missing supplier and a null OAID into an empty string, so callers never get null.
 */
package ks.sdk.common.utils.misc;

import com.bun.miitmdid.supplier.IdSupplier;

/** Keeps the device ids MsaUtils obtains. */
public class PhoneInfo {
    private static IdSupplier sIdSupplier;

    public static void setIdSupplier(IdSupplier idSupplier) {
        sIdSupplier = idSupplier;
    }

    /** The OAID, "" when none was obtained. */
    public static String getOAID() {
        String oaid = sIdSupplier == null ? null : sIdSupplier.getOAID();
        return oaid == null ? "" : oaid;
    }
}
