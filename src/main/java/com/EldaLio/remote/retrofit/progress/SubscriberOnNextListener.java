/*
 * Callback that ProgressSubscriber uses to deliver either a successful reply or the error text.
 */
package com.EldaLio.remote.retrofit.progress;

/**
 * Receives a platform reply on the main thread: the whole reply when its code is 0, otherwise
 * the server's message (or the network error).
 */
public interface SubscriberOnNextListener<T> {
    void onNext(T t);

    void onError(String msg);
}
