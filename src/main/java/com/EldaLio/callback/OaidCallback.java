/*
 * Receives the device id from ActionReporter and only logs it through LLog; the id is neither
 * stored nor passed on here.
 */
package com.EldaLio.callback;

import com.EldaLio.util.ActionReporter;
import com.EldaLio.utils.LLog;

/**
 * Receives the device id that OkSdk's ActionReporter reads in onCreate.
 */
final class OaidCallback implements ActionReporter.ActionCallback {
    final OkSdk sdk;

    OaidCallback(OkSdk sdk) {
        this.sdk = sdk;
    }

    @Override
    public void onDeviceId(String deviceId) {
        LLog.d("device id = " + deviceId);
    }
}
