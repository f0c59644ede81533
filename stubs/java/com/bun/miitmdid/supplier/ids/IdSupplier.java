package com.bun.miitmdid.supplier.ids;

/**
 * Stand-in for the device-id (OAID) SDK's id supplier interface that MiitHelper holds. No Java code
 * calls a member of it.
 */
public interface IdSupplier {
}
