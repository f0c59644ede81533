/*
 * Wraps an exit request as a Runnable so it can be scheduled; run hands the stored Activity and
 * ExitListener to the OkSdk singleton's exit method.
 */
package com.EldaLio.common;

import android.app.Activity;

import com.EldaLio.callback.OkSdk;

final class ExitRunnable implements Runnable {

    final Activity activity;
    final ExitListener exitListener;

    ExitRunnable(Activity activity, ExitListener exitListener) {
        this.activity = activity;
        this.exitListener = exitListener;
    }

    @Override
    public void run() {
        OkSdk.getInstance().exit(activity, exitListener);
    }
}
