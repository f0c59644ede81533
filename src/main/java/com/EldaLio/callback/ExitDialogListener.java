/*
 * Sends each click on the exit dialog down one path by comparing the clicked view's id with ids
 * looked up by name through MResources.
 */
package com.EldaLio.callback;

import android.app.Activity;
import android.view.View;

import com.EldaLio.common.ExitListener;
import com.EldaLio.user.OnLineUser;
import com.EldaLio.utils.MResources;
import com.EldaLio.wight.ExitDialog;

/**
 * OkSdk's exit dialog buttons: exit stops the online report, tells the game and finishes its
 * activity; cancel reports "fail". Either way the dialog closes.
 */
final class ExitDialogListener implements ExitDialog.ExitDialoglistener {
    final OkSdk sdk;
    final Activity activity;
    final ExitListener exitListener;

    ExitDialogListener(OkSdk sdk, Activity activity, ExitListener exitListener) {
        this.sdk = sdk;
        this.activity = activity;
        this.exitListener = exitListener;
    }

    @Override
    public void onClick(View v) {
        // A view that matches neither name skips both branches and only dismisses the dialog.
        if (v.getId() == MResources.getId(activity, "dialog_exit")) {
            // The online report stops before the game hears of the exit, so no report goes out for
            // a session that is ending.
            OnLineUser.getInstance().shutDown();
            exitListener.ExitSuccess("exit");
            // The activity finishes only after ExitSuccess returns, so the game still has a live
            // activity inside its callback.
            activity.finish();
        } else if (v.getId() == MResources.getId(activity, "dialog_cancel")) {
            exitListener.fail("fail");
        }
        // Runs for every click, including ids that match neither button.
        sdk.exitDialog.dismiss();
    }
}
