/*
 * Advances O_POINT_MOVE_TO_CENTER: each update stores the 0 to 30 animator value, clamps the drawn
 * progress and redraws.
 */
package com.EldaLio.wight.Loading;

import android.animation.ValueAnimator;

class PointMoveUpdater implements ValueAnimator.AnimatorUpdateListener {
    final OkGameLoadingView view;

    PointMoveUpdater(OkGameLoadingView okGameLoadingView) {
        this.view = okGameLoadingView;
    }

    public void onAnimationUpdate(ValueAnimator animation) {
        // rawPointProgress always keeps the animator value; only pointProgress is clamped.
        this.view.rawPointProgress = ((Integer) animation.getAnimatedValue()).intValue();
        this.view.pointProgress = this.view.rawPointProgress;
        // once the progress has reached 29 it stays at 30
        if (this.view.pointProgressFull) {
            this.view.pointProgress = 30;
        } else if (this.view.pointProgress >= 29) {
            // This frame still draws 29; every later frame draws 30, whatever the animator
            // reports.
            this.view.pointProgressFull = true;
        }
        this.view.invalidate();
    }
}
