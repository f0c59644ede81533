/*
 * A main-thread handler bound to one auto-fill screen; BaseMessageContentObserver posts codes to
 * it.
 */
package com.EldaLio.common;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.EldaLio.module.BaseAutoFillMessageFragment;

/**
 * Hands a verification code (the message's obj) to its screen on the main thread.
 */
public class MessageHandler extends Handler {
    final BaseAutoFillMessageFragment fragment;

    public MessageHandler(BaseAutoFillMessageFragment fragment) {
        // Bound to the main looper whatever thread creates it, so setAutoFillMessage always runs
        // on the UI thread.
        super(Looper.getMainLooper());
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // Every message is taken as a code: msg.what is not checked, and obj must be a String.
        fragment.setAutoFillMessage((String) msg.obj);
    }
}
