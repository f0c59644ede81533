/*
 * Shrinks the arc by copying each animated value into sweepAngle and redrawing.
 */
package com.EldaLio.wight.Loading;

import android.animation.ValueAnimator;

class ShrinkUpdater implements ValueAnimator.AnimatorUpdateListener {
    final OkGameLoadingView view;

    ShrinkUpdater(OkGameLoadingView okGameLoadingView) {
        this.view = okGameLoadingView;
    }

    public void onAnimationUpdate(ValueAnimator animation) {
        if (!this.view.shrinkDone) {
            this.view.sweepAngle = ((Float) animation.getAnimatedValue()).floatValue();
            // At 1 degree or less the arc snaps to 0 and shrinkDone latches, so a value of 0.8
            // draws as 0.
            if (this.view.sweepAngle <= 1.0f) {
                this.view.shrinkDone = true;
                this.view.sweepAngle = 0.0f;
            }
            this.view.invalidate();
            return;
        }
        // The frame after the latch cancels the animator, so it stops one frame after the arc
        // vanishes.
        this.view.sweepAngle = 0.0f;
        animation.cancel();
    }
}
