/*
 * LoadingView attaches this listener to every rise. Its end callback starts the next fall, which
 * closes the loop begun by startFallAnimation.
 */
package com.EldaLio.wight.Loading;

import android.animation.Animator;

class RiseEndListener implements Animator.AnimatorListener {
    final LoadingView view;

    RiseEndListener(LoadingView loadingView) {
        this.view = loadingView;
    }

    public void onAnimationStart(Animator animation) {
    }

    /**
     * Keeps the fall loop going: every end restarts the fall unless the view has been stopped.
     */
    public void onAnimationEnd(Animator animation) {
        // onAnimationEnd also runs after stop() cancels the rise, so without this check a stopped
        // view would keep falling.
        if (!LoadingView.isStopped(this.view)) {
            this.view.startFallAnimation();
        }
    }

    public void onAnimationCancel(Animator animation) {
    }

    public void onAnimationRepeat(Animator animation) {
    }
}
