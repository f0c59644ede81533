/*
 * Signs the auto-login params built from the token with Config's secret token plus app key and
 * sends them through RetrofitUtil. The reply or error goes to the caller's callback through a
 * progress subscriber.
 */
package com.EldaLio.module.request;

import android.app.Activity;

import com.EldaLio.config.Config;
import com.EldaLio.network.util.HttpParamUtils;
import com.EldaLio.remote.http.RequestParamsFactory;
import com.EldaLio.remote.retrofit.progress.ProgressSubscriber;
import com.EldaLio.remote.retrofit.progress.SubscriberOnNextListener;
import com.EldaLio.remote.retrofit.util.RetrofitUtil;

import rx.subscriptions.CompositeSubscription;

/**
 * Logs in with an auto-login token (the init reply's, or a stored user's key) instead of a
 * password.
 */
public class AutoLoginRequest {
    private final Activity activity;
    /**
     * Holds every request this object sends; the class itself never cancels them.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    /**
     * The activity is the context for building the params and is also given to the progress
     * subscriber.
     */
    public AutoLoginRequest(Activity activity) {
        this.activity = activity;
    }

    public void autoLogin(String token, SubscriberOnNextListener<String> callback) {
        String data = HttpParamUtils.signParams(RequestParamsFactory.getAutoLoginParams(activity, token),
                Config.SECRETTOKEN + Config.appKey);
        subscriptions.add(RetrofitUtil.getInstance().autoLogin(data, new ProgressSubscriber<String>(true, activity, callback)));
    }
}
