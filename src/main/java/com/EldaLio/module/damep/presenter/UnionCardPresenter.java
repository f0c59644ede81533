/*
 * Sends a card described by a UnionCardDao to the server for the signed-in user and passes the
 * server's message to the view. addUnionCard signs the parameters and posts them. On a reply it
 * reads only the msg field of a BaseDao for addUnionCardSuccess, and errors go to fail. Its
 * subscription is kept so unsubscribe can cancel it.
 */
package com.EldaLio.module.damep.presenter;

import android.content.Context;

import com.EldaLio.config.AppConfig;
import com.EldaLio.module.damep.contract.UnionCardContract;
import com.EldaLio.remote.bean.BaseDao;
import com.EldaLio.remote.bean.UnionCardDao;
import com.EldaLio.remote.http.RequestParamsFactory;
import com.EldaLio.remote.retrofit.progress.ProgressSubscriber;
import com.EldaLio.remote.retrofit.progress.SubscriberOnNextListener;
import com.EldaLio.remote.retrofit.util.RetrofitUtil;
import com.EldaLio.network.util.HttpParamUtils;
import com.EldaLio.user.UserManager;
import com.google.gson.Gson;

import java.util.HashMap;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class UnionCardPresenter implements UnionCardContract.Presenter {
    UnionCardContract.View view;
    private CompositeSubscription mSubscriptions;

    private Subscription subscription;

    public UnionCardPresenter(UnionCardContract.View view) {
        this.view = view;
        this.view.setPresenter(this);
        mSubscriptions = new CompositeSubscription();
    }
    @Override
    public void subscribe() {
    }

    @Override
    public void unsubscribe() {
        mSubscriptions.clear();
    }

    @Override
    public void addUnionCard(Context context, UnionCardDao dao) {
        String uid = UserManager.getInstance().getUser().getUid();
        // The dao's fields are turned into the parameter map together with the uid before signing.
        HashMap<String,Object> body = RequestParamsFactory.getUnionCardParamsData(context,uid,dao);
        String TDE = HttpParamUtils.signParams(body, AppConfig.EncryptToken+AppConfig.appKey);

        subscription = RetrofitUtil.getInstance().unionCard(TDE, uid, new ProgressSubscriber<String>(true,context,
                new SubscriberOnNextListener<String>() {

                    @Override
                    public void onError(String message) {
                        view.fail(message);
                    }

                    @Override
                    public void onNext(String result) {
                        BaseDao base = new Gson().fromJson(result, BaseDao.class);
                        // Only the message text reaches the view; any other field of the reply is
                        // dropped.
                        view.addUnionCardSuccess(base.getMsg());
                    }
                }));

        mSubscriptions.add(subscription);
    }
}
