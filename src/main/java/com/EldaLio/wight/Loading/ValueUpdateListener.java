/*
 * Forwards each animation frame to the view's UpdateCallback and passes the ValueAnimator so the
 * callback can read the animated value; a null callback ignores frames.
 */
package com.EldaLio.wight.Loading;

import android.animation.ValueAnimator;

class ValueUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final OkGameLoadingView view;
    final OkGameLoadingView.UpdateCallback callback;

    ValueUpdateListener(OkGameLoadingView okGameLoadingView, OkGameLoadingView.UpdateCallback updateCallback) {
        this.view = okGameLoadingView;
        this.callback = updateCallback;
    }

    public void onAnimationUpdate(ValueAnimator animation) {
        if (this.callback != null) {
            this.callback.onUpdate(animation);
        }
    }
}
