/*
 * Turns an animator's end event into a call to the view's EndCallback, once per end; a null
 * callback makes the end a no-op.
 */
package com.EldaLio.wight.Loading;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class AnimatorEndCallbackListener extends AnimatorListenerAdapter {
    final OkGameLoadingView view;
    final OkGameLoadingView.EndCallback callback;

    AnimatorEndCallbackListener(OkGameLoadingView okGameLoadingView, OkGameLoadingView.EndCallback endCallback) {
        this.view = okGameLoadingView;
        this.callback = endCallback;
    }

    public void onAnimationEnd(Animator animation) {
        // The parent adapter's hook runs before the callback fires.
        super.onAnimationEnd(animation);
        if (this.callback != null) {
            this.callback.onEnd();
        }
    }
}
