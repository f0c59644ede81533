/*
 * Bridges show and hide events from a ContentObserverHost into the given
 * BaseMessageContentObserver, setting its isReading flag true on show and false on hide.
 */
package com.EldaLio.common;

import com.EldaLio.tools.ContentObserverHost;

class ContentObserverListener implements ContentObserverHost.ContentObserverCallback {
    final BaseMessageContentObserver observer;

    ContentObserverListener(BaseMessageContentObserver observer) {
        this.observer = observer;
    }

    @Override
    public void onShow() {
        observer.isReading = true;
    }

    @Override
    public void onHide() {
        observer.isReading = false;
    }
}
