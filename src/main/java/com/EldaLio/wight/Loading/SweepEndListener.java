/*
 * When the sweep animation ends, clears sweepFull so the next sweep grows again, clears animating,
 * and moves the view to POINT_TO_K.
 */
package com.EldaLio.wight.Loading;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class SweepEndListener extends AnimatorListenerAdapter {
    final OkGameLoadingView view;

    SweepEndListener(OkGameLoadingView okGameLoadingView) {
        this.view = okGameLoadingView;
    }

    public void onAnimationEnd(Animator animation) {
        this.view.sweepFull = false;
        this.view.animating = false;
        this.view.setCurrentShape(OkGameLoadingView.LoadingShape.POINT_TO_K);
    }
}
