/*
 * Grows the arc from the animated value and derives the view's offsets from it, then redraws.
 */
package com.EldaLio.wight.Loading;

import android.animation.ValueAnimator;

class SweepAngleUpdater implements ValueAnimator.AnimatorUpdateListener {
    final OkGameLoadingView view;

    SweepAngleUpdater(OkGameLoadingView okGameLoadingView) {
        this.view = okGameLoadingView;
    }

    public void onAnimationUpdate(ValueAnimator animation) {
        if (!this.view.sweepFull) {
            this.view.sweepAngle = ((Float) animation.getAnimatedValue()).floatValue();
            // The offsets scale with the value, so 195 gives offsetY 26 and offsetX 30.
            this.view.offsetY = this.view.sweepAngle / 7.5f;
            this.view.offsetX = this.view.sweepAngle / 6.5f;
            // From 350 on, sweepFull latches. Later frames pin the angle at 360 while the offsets
            // keep following the animated value.
            if (this.view.sweepAngle >= 350.0f) {
                this.view.sweepFull = true;
            }
        } else {
            this.view.sweepAngle = 360.0f;
            float value = ((Float) animation.getAnimatedValue()).floatValue();
            this.view.offsetY = value / 7.5f;
            this.view.offsetX = value / 6.5f;
        }
        this.view.invalidate();
    }
}
