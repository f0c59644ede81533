/*
 * Runs the two steps of unbinding the logged-in user's phone. verify asks the server to send a
 * code, and unBindingUserPhone sends that code back with the phone. Both steps build params with
 * RequestParamsFactory, sign them with the key formed by joining AppConfig.EncryptToken and
 * AppConfig.appKey, and post them with the uid through RetrofitUtil. The code reply is read as
 * BaseDao and the unbinding reply as LoginResult; errors go to fail, and every request joins
 * mSubscriptions until unsubscribe clears it.
 */
package com.EldaLio.module.user.presenter;

import android.content.Context;

import com.EldaLio.config.AppConfig;
import com.EldaLio.http.bean.LoginResult;
import com.EldaLio.module.user.contract.UnbindingUserPhoneContract;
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
 * Presenter for unbinding the phone with an SMS code: sends the code, then the unbinding. The
 * reply names the account it was unbound from.
 */
public class UnbindingUserPhonePresenter implements UnbindingUserPhoneContract.Presenter {
    UnbindingUserPhoneContract.View view;
    private CompositeSubscription mSubscriptions;

    public UnbindingUserPhonePresenter(UnbindingUserPhoneContract.View view) {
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
        // clear ends pending requests but keeps the composite usable for later calls.
        mSubscriptions.clear();
    }

    @Override
    public void verify(Context context, String phone) {
        // Needs a logged-in user; the uid is signed into the params and also passed on its own.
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
                        view.verifySuccess(new Gson().fromJson(result, BaseDao.class).getMsg());
                    }
                })));
    }

    @Override
    public void unBindingUserPhone(Context context, String phone, String verify) {
        String uid = UserManager.getInstance().getUser().getUid();
        // The phone and the SMS code go in as Phone and Code, next to UserCode, DeviceId and Time.
        HashMap<String, Object> body = RequestParamsFactory.getUnbindPhoneParams(context, uid, phone, verify);
        String TDE = HttpParamUtils.signParams(body, AppConfig.EncryptToken + AppConfig.appKey);

        mSubscriptions.add(RetrofitUtil.getInstance().unbindPhone(TDE, uid, new ProgressSubscriber<String>(true, context,
                new SubscriberOnNextListener<String>() {

                    @Override
                    public void onError(String message) {
                        view.fail(message);
                    }

                    @Override
                    public void onNext(String result) {
                        // Parsed as LoginResult rather than BaseDao because success also needs the
                        // user name the phone was unbound from.
                        LoginResult base = new Gson().fromJson(result, LoginResult.class);
                        view.unBindingUserPhoneSuccess(base.getMsg(), base.getUserName());
                    }
                })));
    }
}
