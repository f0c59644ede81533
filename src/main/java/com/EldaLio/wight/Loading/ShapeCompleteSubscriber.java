/*
 * Drives the view from an Rx stream. Each item redraws it, and completion clears animating, waits
 * shapeDelay milliseconds, then switches to O_TO_POINT.
 */
package com.EldaLio.wight.Loading;

import rx.Subscriber;

class ShapeCompleteSubscriber extends Subscriber<Object> {
    final OkGameLoadingView view;

    ShapeCompleteSubscriber(OkGameLoadingView okGameLoadingView) {
        this.view = okGameLoadingView;
    }

    public void onCompleted() {
        this.view.animating = false;
        try {
            // The sleep blocks whichever thread delivers completion; an interrupt cuts the wait
            // short.
            Thread.sleep(this.view.shapeDelay);
        } catch (Exception e) {
        }
        this.view.setCurrentShape(OkGameLoadingView.LoadingShape.O_TO_POINT);
    }

    public void onError(Throwable e) {
    }

    public void onNext(Object o) {
        this.view.invalidate();
    }
}
