/*
 * Links a code-entry screen's lifecycle to an observer: the registered ContentObserverCallback
 * gets onShow in onResume and onHide in onPause. Subclasses receive each code through
 * setAutoFillMessage.
 */
package com.EldaLio.module;

import com.EldaLio.tools.ContentObserverHost;

/**
 * A screen that takes an SMS verification code. Its SMS observer reads only while the screen shows.
 */
public abstract class BaseAutoFillMessageFragment extends BackBaseFragment implements ContentObserverHost {

    private ContentObserverCallback contentObserverCallback;

    public abstract void setAutoFillMessage(String m);

    @Override
    public void setContentObserverCallback(ContentObserverCallback callback) {
        // Only one callback is held; registering a second replaces the first.
        contentObserverCallback = callback;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Null-checked because a screen can show without any observer registered.
        if (contentObserverCallback != null) contentObserverCallback.onShow();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (contentObserverCallback != null) contentObserverCallback.onHide();
    }
}
