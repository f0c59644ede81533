/*
 * A Runnable wrapping one call to the captured IPhoneStateCallback's hadBindPhone, so that call
 * can be posted to a thread.
 */
package com.EldaLio.callback;

import com.EldaLio.common.IPhoneStateCallback;

/**
 * Tells the game on the UI thread that the phone is bound.
 */
final class PhoneBindRunnable implements Runnable {
    final OkSdk sdk;
    final IPhoneStateCallback callback;

    PhoneBindRunnable(OkSdk sdk, IPhoneStateCallback callback) {
        this.sdk = sdk;
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.hadBindPhone();
    }
}
