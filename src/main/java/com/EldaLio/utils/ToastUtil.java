/*
 * Shows short toasts from any thread and skips a null context or an empty message.
 */
package com.EldaLio.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

public class ToastUtil {
    /**
     * Works from any thread: off the main thread the toast is posted to the main looper.
     */
    public static void toastMsg(final Context context, final String msg) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // Runs again on the main thread, where the looper check passes and the toast
                    // is shown.
                    toastMsg(context, msg);
                }
            });
            return;
        }
        // An empty tip from a caller such as SaveFileToDisk therefore shows nothing.
        if (context != null && !TextUtils.isEmpty(msg)) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
