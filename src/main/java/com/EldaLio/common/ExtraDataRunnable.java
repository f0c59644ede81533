/*
 * Defers submitting extra game data: the Activity and ExtraDataInfo captured at construction are
 * passed to the OkSdk singleton's submitExtraData when run executes.
 */
package com.EldaLio.common;

import android.app.Activity;

import com.EldaLio.callback.OkSdk;

final class ExtraDataRunnable implements Runnable {
    final Activity activity;
    final ExtraDataInfo extraDataInfo;

    ExtraDataRunnable(Activity activity, ExtraDataInfo extraDataInfo) {
        this.activity = activity;
        this.extraDataInfo = extraDataInfo;
    }

    @Override
    public void run() {
        OkSdk.getInstance().submitExtraData(activity, extraDataInfo);
    }
}
