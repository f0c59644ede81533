/*
 * Adapts OkGameLoadingView's static emitFrames to an RxJava OnSubscribe, so the frames of
 * K_DISAPPEAR_LOADING run on whatever thread the Observable is subscribed on.
 */
package com.EldaLio.wight.Loading;

import rx.Observable;
import rx.Subscriber;

class DisappearFramesOnSubscribe implements Observable.OnSubscribe {
    final OkGameLoadingView view;

    DisappearFramesOnSubscribe(OkGameLoadingView okGameLoadingView) {
        this.view = okGameLoadingView;
    }

    /**
     * Raw entry point from OnSubscribe; casts and delegates, so a non-Subscriber argument throws
     * ClassCastException.
     */
    public void call(Object subscriber) {
        subscribe((Subscriber) subscriber);
    }

    public void subscribe(Subscriber<? super Object> subscriber) {
        // All frame logic lives in emitFrames; this class only carries the view.
        OkGameLoadingView.emitFrames(this.view, subscriber);
    }
}
