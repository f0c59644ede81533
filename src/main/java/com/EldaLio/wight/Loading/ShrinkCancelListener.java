/*
 * When the shrink animation is cancelled, resets shrinkDone and animating, then moves the view on
 * to the O_POINT_MOVE_TO_CENTER shape.
 */
package com.EldaLio.wight.Loading;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class ShrinkCancelListener extends AnimatorListenerAdapter {
    final OkGameLoadingView view;

    ShrinkCancelListener(OkGameLoadingView okGameLoadingView) {
        this.view = okGameLoadingView;
    }

    public void onAnimationCancel(Animator animation) {
        this.view.shrinkDone = false;
        this.view.animating = false;
        this.view.setCurrentShape(OkGameLoadingView.LoadingShape.O_POINT_MOVE_TO_CENTER);
    }
}
