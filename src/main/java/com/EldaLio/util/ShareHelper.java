/*
 * Forwards sharing to LSDK and keeps the last callback for later dispatch calls.
 */
package com.EldaLio.util;

import android.app.Activity;

import com.EldaLio.common.IShareCallback;
import com.EldaLio.sdk.LSDK;

/**
 * OkSdk's share: the share dialog and the result codes (16-20) go through LSDK; dispatch shares
 * again with the callback kept from the last share.
 */
public class ShareHelper {
    /**
     * Set only by share; null until the first share.
     */
    private IShareCallback callback;

    public void share(Activity activity, IShareCallback callback) {
        this.callback = callback;
        LSDK.getInstance().share(activity, callback);
    }

    public void dispatch(Activity activity) {
        // Before any share, this passes a null callback.
        LSDK.getInstance().share(activity, callback);
    }

    public void onActivityResult(Activity activity, int requestCode) {
        // The result code is always RESULT_OK and the data is always null; only requestCode comes
        // from the caller.
        LSDK.getInstance().onActivityResult(activity, requestCode, Activity.RESULT_OK, null);
    }
}
