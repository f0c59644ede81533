/*
 * Restores the floating point whenever the exit dialog closes, whichever way it is closed.
 */
package com.EldaLio.callback;

import android.content.DialogInterface;

import com.EldaLio.module.point.FloatManger;
import com.EldaLio.utils.DialogUtil;

/**
 * When the exit dialog closes, the floating point that exit() stopped comes back.
 */
final class DialogDismissListener implements DialogInterface.OnDismissListener {
    final OkSdk sdk;

    DialogDismissListener(OkSdk sdk) {
        this.sdk = sdk;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Resumes only while a user is logged in and the point has not been hidden through
        // DialogUtil; otherwise the point stays off.
        if (OkSdk.loggedIn && !DialogUtil.pointHidden) {
            FloatManger.getInstance().resume();
        }
    }
}
