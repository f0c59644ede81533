/*
 * Login page: reads the account and password, refuses empty ones, and signs the login params with
 * Config's secret token plus app key. They are sent with a progress subscriber. A reply closes the
 * page and passes the parsed LoginResult to OkSdk, and an error is toasted. Every request goes
 * into one subscription set that onDestroy unsubscribes, so callbacks stop once the page is gone.
 */
package com.EldaLio.module.login;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.EldaLio.callback.OkSdk;
import com.EldaLio.config.Config;
import com.EldaLio.http.bean.LoginResult;
import com.EldaLio.network.util.HttpParamUtils;
import com.EldaLio.remote.http.RequestParamsFactory;
import com.EldaLio.remote.retrofit.progress.ProgressSubscriber;
import com.EldaLio.remote.retrofit.progress.SubscriberOnNextListener;
import com.EldaLio.remote.retrofit.util.RetrofitUtil;
import com.EldaLio.utils.MResources;
import com.EldaLio.utils.ToastUtil;
import com.google.gson.Gson;

import rx.subscriptions.CompositeSubscription;

/**
 * OkSdk's login page: account and password go to the server; its login reply closes the page and
 * goes to OkSdk, a refusal is shown and the page stays. Back reports the login as cancelled.
 */
public class LoginActivity extends Activity {
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    private EditText account;
    private EditText pwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(MResources.getLayoutId(this, "l_activity_login"));
        account = (EditText) findViewById(MResources.getId(this, "l_login_account"));
        pwd = (EditText) findViewById(MResources.getId(this, "l_login_pwd"));
        findViewById(MResources.getId(this, "l_login_btn")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the account is trimmed; the password is sent as typed, spaces included.
                login(account.getText().toString().trim(), pwd.getText().toString());
            }
        });
    }

    private void login(String name, String password) {
        // Because the account was trimmed, an account of only spaces is refused here too.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(password)) {
            ToastUtil.toastMsg(this, "请输入账号和密码");
            return;
        }
        String data = HttpParamUtils.signParams(RequestParamsFactory.getLoginParams(this, name, password),
                Config.SECRETTOKEN + Config.appKey);
        subscriptions.add(RetrofitUtil.getInstance().login(data, new ProgressSubscriber<String>(true, this, new SubscriberOnNextListener<String>() {
            @Override
            public void onNext(String result) {
                // The page is finished first, then the parsed result goes to OkSdk; a reply Gson
                // parses to null is passed on as null.
                finish();
                OkSdk.applyLoginResult(OkSdk.getInstance(), new Gson().fromJson(result, LoginResult.class));
            }

            @Override
            public void onError(String msg) {
                ToastUtil.toastMsg(LoginActivity.this, msg);
            }
        })));
    }

    @Override
    public void onBackPressed() {
        // MSG_LOGIN_FAIL with the cancel text goes to OkSdk before the page closes, so the caller
        // hears of the cancel.
        OkSdk.getInstance().sendMessageWithObject(OkSdk.MSG_LOGIN_FAIL, "取消登录");
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Cancels pending requests so their callbacks do not reach a destroyed page.
        subscriptions.unsubscribe();
        super.onDestroy();
    }
}
