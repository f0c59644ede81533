/*
 * Holds an Activity and PaymentInfo so a payment can be scheduled; run passes both to the OkSdk
 * singleton's pay method.
 */
package com.EldaLio.common;

import android.app.Activity;

import com.EldaLio.callback.OkSdk;

final class PaymentRunnable implements Runnable {

    final Activity activity;
    final PaymentInfo paymentInfo;

    PaymentRunnable(Activity activity, PaymentInfo paymentInfo) {
        this.activity = activity;
        this.paymentInfo = paymentInfo;
    }

    @Override
    public void run() {
        OkSdk.getInstance().pay(activity, paymentInfo);
    }
}
