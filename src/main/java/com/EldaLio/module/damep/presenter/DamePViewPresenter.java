/*
 * Starts a payment for one order through one of three endpoints (Alipay, WeChat or the spare
 * endpoint) and reports each parsed reply to the view. Every method takes the same path: read the
 * current uid, build that endpoint's parameter map with the order id, sign it and send it. On a
 * reply it parses the JSON into the endpoint's own result type and calls the matching success
 * method; on an error it calls fail with the message. All three share the view and the composite
 * of subscriptions that unsubscribe clears.
 */
package com.EldaLio.module.damep.presenter;

import android.content.Context;

import com.EldaLio.config.AppConfig;
import com.EldaLio.module.damep.contract.DamePViewContract;
import com.EldaLio.remote.bean.DamePViewAlpDao;
import com.EldaLio.remote.bean.DamePViewSpareDao;
import com.EldaLio.remote.bean.DamePViewWcDao;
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

public class DamePViewPresenter implements DamePViewContract.Presenter {

    DamePViewContract.View view;
    private CompositeSubscription mSubscriptions;

    /**
     * Holds only the most recent request; earlier ones stay reachable through mSubscriptions,
     * which is what unsubscribe acts on.
     */
    private Subscription subscription;

    public DamePViewPresenter(DamePViewContract.View view) {
        this.view = view;
        this.view.setPresenter(this);
        mSubscriptions = new CompositeSubscription();
    }

    @Override
    public void subscribe() {
    }

    @Override
    public void unsubscribe() {
        // Stops every pending payment request so no success or fail callback reaches the view
        // afterwards; the composite stays reusable.
        mSubscriptions.clear();
    }

    @Override
    public void aliPay(Context context, String orderId) {
        String uid = UserManager.getInstance().getUser().getUid();
        HashMap<String,Object> body = RequestParamsFactory.getAliPayParamsData(context,uid,orderId);
        // The signing key is EncryptToken followed by appKey, the same scheme the other two
        // payment calls here use.
        String TDE = HttpParamUtils.signParams(body, AppConfig.EncryptToken+AppConfig.appKey);

        // Unlike the pay-record request, these calls pass true as the first ProgressSubscriber
        // argument.
        subscription = RetrofitUtil.getInstance().alipay(TDE, uid, new ProgressSubscriber<String>(true,context,
                new SubscriberOnNextListener<String>() {

                    @Override
                    public void onError(String message) {
                        view.fail(message);
                    }

                    @Override
                    public void onNext(String result) {
                        // The whole reply is parsed into DamePViewAlpDao and handed over
                        // unchanged; the view reads what it needs from it.
                        DamePViewAlpDao base = new Gson().fromJson(result,DamePViewAlpDao.class);
                        view.aliPaySuccess(base);
                    }
                }));

        mSubscriptions.add(subscription);
    }

    @Override
    public void wechatPay(Context context, String orderId) {
        String uid = UserManager.getInstance().getUser().getUid();
        HashMap<String,Object> body = RequestParamsFactory.getWechatPayParamsData(context,uid,orderId);
        String TDE = HttpParamUtils.signParams(body, AppConfig.EncryptToken+AppConfig.appKey);

        subscription = RetrofitUtil.getInstance().wechat(TDE, uid, new ProgressSubscriber<String>(true,context,
                new SubscriberOnNextListener<String>() {

                    @Override
                    public void onError(String message) {
                        view.fail(message);
                    }

                    @Override
                    public void onNext(String result) {
                        // Same flow as aliPay, but the reply is parsed into DamePViewWcDao for
                        // wechatPaySuccess.
                        DamePViewWcDao base = new Gson().fromJson(result, DamePViewWcDao.class);
                        view.wechatPaySuccess(base);
                    }
                }));

        mSubscriptions.add(subscription);
    }

    @Override
    public void sparePay(Context context, String orderId) {
        String uid = UserManager.getInstance().getUser().getUid();
        HashMap<String,Object> body = RequestParamsFactory.getSparePayParamsData(context,uid,orderId);
        String TDE = HttpParamUtils.signParams(body, AppConfig.EncryptToken+AppConfig.appKey);

        subscription = RetrofitUtil.getInstance().spare(TDE, uid, new ProgressSubscriber<String>(true,context,
                new SubscriberOnNextListener<String>() {

                    @Override
                    public void onError(String message) {
                        view.fail(message);
                    }

                    @Override
                    public void onNext(String result) {
                        // Parsed into DamePViewSpareDao; otherwise the same steps as the other two
                        // payment calls.
                        DamePViewSpareDao base = new Gson().fromJson(result, DamePViewSpareDao.class);
                        view.sparePaySuccess(base);
                    }
                }));

        mSubscriptions.add(subscription);
    }
}
