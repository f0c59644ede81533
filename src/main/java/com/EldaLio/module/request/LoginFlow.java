/*
 * Sends a signed session check for a user code and session, and hands the raw reply string to the
 * caller's listener. RequestParamsFactory builds the params. They are signed with the key formed
 * by joining Config.SECRETTOKEN and Config.appKey, then posted through the shared RetrofitUtil
 * instance. The activity is both the context for the params and the host for the
 * ProgressSubscriber.
 */
package com.EldaLio.module.request;

import android.app.Activity;

import com.EldaLio.config.Config;
import com.EldaLio.http.bean.SessionInfo;
import com.EldaLio.network.util.HttpParamUtils;
import com.EldaLio.remote.http.RequestParamsFactory;
import com.EldaLio.remote.retrofit.progress.ProgressSubscriber;
import com.EldaLio.remote.retrofit.progress.SubscriberOnNextListener;
import com.EldaLio.remote.retrofit.util.RetrofitUtil;

import rx.subscriptions.CompositeSubscription;

/**
 * Asks the server whether the session of the init reply is still live; a live one answers with
 * the login reply.
 */
public class LoginFlow {
    private final Activity activity;
    /**
     * Holds every check this object starts; each call to checkSession adds one more.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    public LoginFlow(Activity activity) {
        this.activity = activity;
    }

    public void checkSession(SessionInfo sessionInfo, SubscriberOnNextListener<String> callback) {
        // sessionInfo must be non-null. Its user code goes in as UserCode and its session as
        // Session, next to DeviceId and Time.
        String data = HttpParamUtils.signParams(RequestParamsFactory.getCheckSessionParams(activity,
                sessionInfo.getUserCode(), sessionInfo.getSession()), Config.SECRETTOKEN + Config.appKey);
        subscriptions.add(RetrofitUtil.getInstance().checkSession(data, new ProgressSubscriber<String>(true, activity, callback)));
    }
}
