/*
 * Ends O_POINT_MOVE_TO_CENTER: it resets the point-move state and the arc, then hands the view to
 * POINT_TO_O.
 */
package com.EldaLio.wight.Loading;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class PointMoveEndListener extends AnimatorListenerAdapter {
    final OkGameLoadingView view;

    PointMoveEndListener(OkGameLoadingView okGameLoadingView) {
        this.view = okGameLoadingView;
    }

    /**
     * Resets the latch so the next point move clamps afresh. The arc is left at 360 and progress at
     * zero for POINT_TO_O.
     */
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        this.view.pointProgressFull = false;
        this.view.animating = false;
        // Setting these before setCurrentShape means onDraw for the new shape never sees the
        // previous phase's values.
        this.view.sweepAngle = 360.0f;
        this.view.pointProgress = 0;
        this.view.setCurrentShape(OkGameLoadingView.LoadingShape.POINT_TO_O);
    }
}
