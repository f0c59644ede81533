package com.EldaLio.common;

import android.app.Activity;

import com.EldaLio.callback.OkSdk;

/**
 * Captures an Activity and LoginListener so a login can be queued; when run, it starts the login
 * through the OkSdk singleton with both.
 */
final class LoginRunnable implements Runnable {

    final Activity activity;
    final LoginListener listener;

    LoginRunnable(Activity activity, LoginListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void run() {
        OkSdk.getInstance().login(activity, listener);
    }
}
