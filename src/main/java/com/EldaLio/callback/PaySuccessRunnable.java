/*
 * A Runnable that passes the captured order id to sdk.paymentCallback, which is read when run
 * executes, not when the runnable is built.
 */
package com.EldaLio.callback;

/**
 * Hands a paid order id to the game's payment callback on the UI thread.
 */
final class PaySuccessRunnable implements Runnable {
    final OkSdk sdk;
    final String orderId;

    PaySuccessRunnable(OkSdk sdk, String orderId) {
        this.sdk = sdk;
        this.orderId = orderId;
    }

    @Override
    public void run() {
        sdk.paymentCallback.paySuccess(orderId);
    }
}
