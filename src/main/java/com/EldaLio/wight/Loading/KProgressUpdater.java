/*
 * Advances the K of POINT_TO_K from the counter animator's value and stops that animator once the
 * K is drawn in full.
 */
package com.EldaLio.wight.Loading;

import android.animation.ValueAnimator;

class KProgressUpdater implements ValueAnimator.AnimatorUpdateListener {
    final OkGameLoadingView view;

    KProgressUpdater(OkGameLoadingView okGameLoadingView) {
        this.view = okGameLoadingView;
    }

    public void onAnimationUpdate(ValueAnimator animation) {
        // Upper and lower progress move together. At 36 the flag latches, and the next update
        // cancels the animator instead of drawing.
        if (!this.view.kToPointDone) {
            // The counter runs linearly from 0 to 72 over 800 ms, so it reaches 36 near 400 ms.
            // drawK scales by value / 36, which gives 1 for a full K.
            this.view.kUpperProgress = ((Integer) animation.getAnimatedValue()).intValue();
            this.view.kLowerProgress = this.view.kUpperProgress;
            if (this.view.kUpperProgress >= 36.0f) {
                this.view.kToPointDone = true;
            }
            this.view.invalidate();
            return;
        }
        animation.cancel();
    }
}
