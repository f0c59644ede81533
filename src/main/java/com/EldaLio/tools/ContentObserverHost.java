/*
 * Contract through which a screen reports show and hide events to a registered observer.
 */
package com.EldaLio.tools;

/**
 * A screen that tells a content observer when it shows and hides.
 */
public interface ContentObserverHost {
    void setContentObserverCallback(ContentObserverCallback callback);

    interface ContentObserverCallback {
        void onShow();

        void onHide();
    }
}
