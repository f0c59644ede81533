/*
 * A permission callback in which both answers call initRequest.request(), so the answer to the
 * prompt never holds up initialization.
 */
package com.EldaLio.callback;

import com.EldaLio.module.request.InitRequest;
import com.EldaLio.utils.PermissionsUtil;

/**
 * init's WRITE_EXTERNAL_STORAGE prompt: storage only keeps the stored user, so init starts
 * whichever way the user answers.
 */
final class PermissionResultCallback implements PermissionsUtil.IOnPermissionCallback {
    final OkSdk sdk;
    final InitRequest initRequest;

    PermissionResultCallback(OkSdk sdk, InitRequest initRequest) {
        this.sdk = sdk;
        this.initRequest = initRequest;
    }

    @Override
    public void onPermissionGranted() {
        initRequest.request();
    }

    @Override
    public void onPermissionDenied() {
        // Denial takes the same path as a grant, unlike PhoneStatePermissionCallback, where denial
        // reports init failure.
        initRequest.request();
    }
}
