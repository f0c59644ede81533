/*
 * LoadingView attaches this listener to every fall animation. Only the end callback acts, and it
 * reads the view's state through LoadingView's static accessors.
 */
package com.EldaLio.wight.Loading;

import android.animation.Animator;

class FallEndListener implements Animator.AnimatorListener {
    final LoadingView view;

    FallEndListener(LoadingView loadingView) {
        this.view = loadingView;
    }

    public void onAnimationStart(Animator animation) {
    }

    /**
     * When this animation ends, the shape is swapped before the rise starts. A stopped view ends
     * the cycle here.
     */
    public void onAnimationEnd(Animator animation) {
        // Android calls onAnimationEnd after a cancel too, so this check is what ends the loop
        // once stop() has set the flag.
        if (!LoadingView.isStopped(this.view)) {
            LoadingView.getShapeView(this.view).changeShape();
            this.view.startRiseAnimation();
        }
    }

    public void onAnimationCancel(Animator animation) {
    }

    public void onAnimationRepeat(Animator animation) {
    }
}
