/*
 * Clears the view's stopped flag through LoadingView.setStopped before restarting its fall
 * animation.
 */
package com.EldaLio.wight.Loading;

class LoadingViewResetRunnable implements Runnable {
    final LoadingView view;

    LoadingViewResetRunnable(LoadingView loadingView) {
        this.view = loadingView;
    }

    public void run() {
        LoadingView.setStopped(this.view, false);
        this.view.startFallAnimation();
    }
}
