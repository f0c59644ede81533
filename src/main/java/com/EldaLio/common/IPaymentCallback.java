/*
 * A callback the game implements to receive the bill number of a finished payment.
 */
package com.EldaLio.common;

public interface IPaymentCallback {
    void paySuccess(String billNo);
}
