/*
 * Stand-in for the MSA device-id library's result callback (com.bun.miitmdid.core.IIdentifierListener).
 */
package com.bun.miitmdid.core;

import com.bun.miitmdid.supplier.IdSupplier;

public interface IIdentifierListener {
    void OnSupport(boolean supported, IdSupplier idSupplier);
}
