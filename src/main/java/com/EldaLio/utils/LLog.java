/*
 * Thin wrappers over android.util.Log under one fixed tag; String.valueOf turns a null message
 * into the text "null".
 */
package com.EldaLio.utils;

import android.util.Log;

public class LLog {
    private static final String TAG = "Lgame";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
