/*
 * Bridges an Rx request to a SubscriberOnNextListener and owns the optional loading dialog around
 * it. onStart builds the dialog and registers an unsubscribe action. Each reply goes to onNext.
 * onCompleted, onError and the unsubscribe action all close the dialog through dismissLoading, so
 * it is closed however the request ends.
 */
package com.EldaLio.remote.retrofit.progress;

import android.content.Context;

import com.EldaLio.remote.retrofit.util.RetrofitUtil;
import com.EldaLio.utils.MResources;
import com.EldaLio.wight.Loading.LoadingDialog;

import rx.Subscriber;
import rx.functions.Action0;
import rx.subscriptions.Subscriptions;

/**
 * Hands a request's result to its listener. With showLoading the loading dialog is shown from
 * subscription until the result arrives or the request is unsubscribed.
 */
public class ProgressSubscriber<T> extends Subscriber<T> {
    /**
     * Fixed at construction; when false, onStart creates no dialog and loadingDialog stays null.
     */
    private final boolean showLoading;
    /**
     * Used only to build the dialog and resolve its theme.
     */
    private final Context context;
    /**
     * May be null; replies and errors are then dropped.
     */
    private final SubscriberOnNextListener<T> listener;
    /**
     * Set only in onStart and only when showLoading is true.
     */
    private LoadingDialog loadingDialog;

    public ProgressSubscriber(boolean showLoading, Context context, SubscriberOnNextListener<T> listener) {
        this.showLoading = showLoading;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onStart() {
        if (showLoading) {
            // Not cancelable, so the user cannot close it while the request runs; only
            // dismissLoading does.
            loadingDialog = new LoadingDialog.Builder(context)
                    .setThemeResId(MResources.getStyleId(context, "OkGame_Dialog_theme"))
                    .setCancelable(false)
                    .buildAndShow();
            // Covers the case where the caller unsubscribes before any reply arrives, which would
            // otherwise leave the dialog open.
            add(Subscriptions.create(new Action0() {
                @Override
                public void call() {
                    dismissLoading();
                }
            }));
        }
    }

    @Override
    public void onCompleted() {
        // The dialog is closed on completion, not in onNext.
        dismissLoading();
    }

    @Override
    public void onError(Throwable e) {
        // The dialog closes before the listener gets the text from RetrofitUtil.errorMessage.
        dismissLoading();
        if (listener != null) {
            listener.onError(RetrofitUtil.errorMessage(e));
        }
    }

    @Override
    public void onNext(T t) {
        // Does not close the dialog; that waits for onCompleted.
        if (listener != null) {
            listener.onNext(t);
        }
    }

    /**
     * Null when showLoading is false or onStart has not run yet.
     */
    public LoadingDialog getLoadingDialog() {
        return loadingDialog;
    }

    private void dismissLoading() {
        // The isShowing check makes repeated calls harmless, for example onCompleted followed by
        // the unsubscribe action.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
