/*
 * Runs the two steps of the SMS password change for the logged-in user. verify asks the server to
 * send a code to the phone, and phoneChangesPwd sends that code with the phone and the new
 * password. Each step builds its params with RequestParamsFactory, signs them with the key formed
 * by joining AppConfig.EncryptToken and AppConfig.appKey, and posts them with the uid through
 * RetrofitUtil. Replies are parsed with Gson into BaseDao, and only the server message goes to the
 * view; every request joins mSubscriptions, which unsubscribe clears.
 */
package com.EldaLio.module.user.presenter;

import android.content.Context;

import com.EldaLio.config.AppConfig;
import com.EldaLio.module.user.contract.PhoneChangesPwdContract;
import com.EldaLio.network.util.HttpParamUtils;
import com.EldaLio.remote.bean.BaseDao;
import com.EldaLio.remote.http.RequestParamsFactory;
import com.EldaLio.remote.retrofit.progress.ProgressSubscriber;
import com.EldaLio.remote.retrofit.progress.SubscriberOnNextListener;
import com.EldaLio.remote.retrofit.util.RetrofitUtil;
import com.EldaLio.user.UserManager;
import com.google.gson.Gson;

import java.util.HashMap;

import rx.subscriptions.CompositeSubscription;

/**
 * Presenter for changing the password with an SMS code: sends the code, then the change.
 */
public class PhoneChangesPwdPresenter implements PhoneChangesPwdContract.Presenter {
    PhoneChangesPwdContract.View view;
    private CompositeSubscription mSubscriptions;

    public PhoneChangesPwdPresenter(PhoneChangesPwdContract.View view) {
        this.view = view;
        // Hooks the view to this presenter in both directions; the view must be non-null.
        this.view.setPresenter(this);
        mSubscriptions = new CompositeSubscription();
    }

    @Override
    public void subscribe() {
    }

    @Override
    public void unsubscribe() {
        // clear ends all pending requests but keeps the composite usable, so later calls are still
        // tracked.
        mSubscriptions.clear();
    }

    @Override
    public void verify(Context context, String phone) {
        // Needs a logged-in user. The uid is both signed into the params and passed to the call on
        // its own.
        String uid = UserManager.getInstance().getUser().getUid();
        HashMap<String, Object> body = RequestParamsFactory.getSmsCodeParams(context, uid, phone);
        String TDE = HttpParamUtils.signParams(body, AppConfig.EncryptToken + AppConfig.appKey);

        mSubscriptions.add(RetrofitUtil.getInstance().sendSmsCode(TDE, uid, new ProgressSubscriber<String>(true, context,
                new SubscriberOnNextListener<String>() {

                    @Override
                    public void onError(String message) {
                        view.fail(message);
                    }

                    @Override
                    public void onNext(String result) {
                        // Only msg is handed on to the view.
                        view.verifySuccess(new Gson().fromJson(result, BaseDao.class).getMsg());
                    }
                })));
    }

    @Override
    public void phoneChangesPwd(Context context, String password, String phone, String verify) {
        String uid = UserManager.getInstance().getUser().getUid();
        // The code from the SMS step goes in as Code and the new password as NewPwd, next to
        // UserCode, DeviceId and Time.
        HashMap<String, Object> body = RequestParamsFactory.getPhoneChangesPwdParams(context, uid, phone, verify, password);
        String TDE = HttpParamUtils.signParams(body, AppConfig.EncryptToken + AppConfig.appKey);

        mSubscriptions.add(RetrofitUtil.getInstance().phoneChangesPwd(TDE, uid, new ProgressSubscriber<String>(true, context,
                new SubscriberOnNextListener<String>() {

                    @Override
                    public void onError(String message) {
                        view.fail(message);
                    }

                    @Override
                    public void onNext(String result) {
                        view.phoneChangesPwdSuccess(new Gson().fromJson(result, BaseDao.class).getMsg());
                    }
                })));
    }
}
