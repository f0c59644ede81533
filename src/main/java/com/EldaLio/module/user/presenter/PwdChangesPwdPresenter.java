/*
 * Changes the logged-in user's password in one signed request that carries the old and new
 * password. RequestParamsFactory builds the params, which are signed with the key formed by
 * joining AppConfig.EncryptToken and AppConfig.appKey and posted with the uid through
 * RetrofitUtil. The reply's msg goes to pwdChangesPwdSuccess and an error message goes to fail.
 * Pending requests stay in mSubscriptions until unsubscribe clears them.
 */
package com.EldaLio.module.user.presenter;

import android.content.Context;

import com.EldaLio.config.AppConfig;
import com.EldaLio.module.user.contract.PwdChangesPwdContract;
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
 * Presenter for changing the logged-in user's password with the old one.
 */
public class PwdChangesPwdPresenter implements PwdChangesPwdContract.Presenter {
    PwdChangesPwdContract.View view;
    private CompositeSubscription mSubscriptions;

    public PwdChangesPwdPresenter(PwdChangesPwdContract.View view) {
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
        // clear ends pending requests but leaves the composite ready for new ones.
        mSubscriptions.clear();
    }

    @Override
    public void pwdChangesPwd(Context context, String oldPassword, String newPassword) {
        // Needs a logged-in user, or there is no uid to send.
        String uid = UserManager.getInstance().getUser().getUid();
        HashMap<String, Object> body = RequestParamsFactory.getPwdChangesPwdParams(context, uid, oldPassword, newPassword);
        // The signed string is sent, and the uid is also passed on its own.
        String TDE = HttpParamUtils.signParams(body, AppConfig.EncryptToken + AppConfig.appKey);

        mSubscriptions.add(RetrofitUtil.getInstance().pwdChangesPwd(TDE, uid, new ProgressSubscriber<String>(true, context,
                new SubscriberOnNextListener<String>() {

                    @Override
                    public void onError(String message) {
                        view.fail(message);
                    }

                    @Override
                    public void onNext(String result) {
                        view.pwdChangesPwdSuccess(new Gson().fromJson(result, BaseDao.class).getMsg());
                    }
                })));
    }
}
