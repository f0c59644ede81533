/*
 * Ties the welcome overlay's lifetime to an animation. When the animation ends, the overlay is
 * detached from the window's decor view, so the game screen under it shows again.
 */
package com.EldaLio.callback;

import android.view.ViewGroup;
import android.view.animation.Animation;

/**
 * Removes the welcome overlay from the decor view when its timer animation ends.
 */
final class AnimationRemoveListener implements Animation.AnimationListener {
    final OkSdk sdk;
    final ViewGroup welcomePage;
    final ViewGroup decorView;

    AnimationRemoveListener(OkSdk sdk, ViewGroup welcomePage, ViewGroup decorView) {
        this.sdk = sdk;
        this.welcomePage = welcomePage;
        this.decorView = decorView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Clears the finished animation first, so the view holds no animation once it leaves the
        // hierarchy.
        welcomePage.clearAnimation();
        decorView.removeView(welcomePage);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
