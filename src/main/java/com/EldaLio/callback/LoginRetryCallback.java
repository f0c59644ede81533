/*
 * Handles a login reply string. Success parses it into LoginResult and hands it to
 * OkSdk.applyLoginResult; an error falls back to OkSdk.openLoginPage. The class is not final, so
 * other replies can share this handling.
 */
package com.EldaLio.callback;

import android.app.Activity;

import com.EldaLio.common.LoginListener;
import com.EldaLio.http.bean.LoginResult;
import com.EldaLio.remote.retrofit.progress.SubscriberOnNextListener;
import com.google.gson.Gson;

/**
 * The auto-login reply: a login reply logs in; a failure opens the login page.
 */
class LoginRetryCallback implements SubscriberOnNextListener<String> {
    final OkSdk sdk;
    final Activity activity;
    final LoginListener loginListener;

    LoginRetryCallback(OkSdk sdk, Activity activity, LoginListener loginListener) {
        this.sdk = sdk;
        this.activity = activity;
        this.loginListener = loginListener;
    }

    @Override
    public void onNext(String result) {
        // The activity and listener go into OkSdk before the result is applied, so the handler's
        // login messages, which use OkSdk.loginListener, reach the caller of this login.
        sdk.activity = activity;
        OkSdk.loginListener = loginListener;
        OkSdk.applyLoginResult(sdk, new Gson().fromJson(result, LoginResult.class));
    }

    @Override
    public void onError(String msg) {
        // Nothing is stored on error; the activity and listener go straight to the login page.
        OkSdk.openLoginPage(sdk, activity, loginListener);
    }
}
