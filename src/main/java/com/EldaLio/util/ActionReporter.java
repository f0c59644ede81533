/*
 * Reads ANDROID_ID and passes it synchronously to its callback on the calling thread.
 */
package com.EldaLio.util;

import android.content.Context;
import android.provider.Settings;

/**
 * Reads the device id (ANDROID_ID, the id the requests carry) and hands it to its callback.
 */
public class ActionReporter {
    public interface ActionCallback {
        void onDeviceId(String deviceId);
    }

    private final ActionCallback callback;

    public ActionReporter(ActionCallback callback) {
        this.callback = callback;
    }

    public void start(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (callback != null) {
            // A null id is passed on as "" so the callback never receives null.
            callback.onDeviceId(id == null ? "" : id);
        }
    }
}
