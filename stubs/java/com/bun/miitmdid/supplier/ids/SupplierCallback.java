package com.bun.miitmdid.supplier.ids;

/**
 * Stand-in for the device-id (OAID) SDK's supplier callback interface that MiitHelper holds. No Java
 * code calls a member of it.
 */
public interface SupplierCallback {
}
