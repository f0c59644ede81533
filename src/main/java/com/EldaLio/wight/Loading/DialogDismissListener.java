/*
 * On dismiss, tells the dialog's loading view it was detached, then drops the dialog's view and
 * builder references, so a later show() has to look the view up again.
 */
package com.EldaLio.wight.Loading;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnDismissListener {
    final LoadingDialog dialog;

    DialogDismissListener(LoadingDialog loadingDialog) {
        this.dialog = loadingDialog;
    }

    public void onDismiss(DialogInterface dialog) {
        try {
            if (this.dialog.loadingView != null) {
                this.dialog.loadingView.onDetachedFromWindow();
                this.dialog.loadingView = null;
                // The builder is cleared only when a view was still held.
                if (this.dialog.builder != null) {
                    this.dialog.builder = null;
                }
            }
        } catch (Exception e) {
            // Failures in the view's teardown are only logged and never leave the dismiss
            // listener.
            e.printStackTrace();
        }
    }
}
