/*
 * Ends POINT_TO_K. When KProgressUpdater cancels the K counter, this clears the K state and hands
 * the view on to the fade-out.
 */
package com.EldaLio.wight.Loading;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class KProgressCancelListener extends AnimatorListenerAdapter {
    final OkGameLoadingView view;

    KProgressCancelListener(OkGameLoadingView okGameLoadingView) {
        this.view = okGameLoadingView;
    }

    /**
     * Runs on cancel, not on end. Resets the flag and both counters to zero before moving to
     * K_DISAPPEAR_LOADING.
     */
    public void onAnimationCancel(Animator animation) {
        this.view.animating = false;
        // With kToPointDone false again, the next cycle's KProgressUpdater draws instead of
        // cancelling straight away.
        this.view.kToPointDone = false;
        this.view.kUpperProgress = 0.0f;
        this.view.kLowerProgress = 0.0f;
        this.view.setCurrentShape(OkGameLoadingView.LoadingShape.K_DISAPPEAR_LOADING);
    }
}
