/*
 * Fetches the signed-in user's card information and deletes a card by number, reporting results to
 * the view. Both methods read the uid, build and sign a parameter map, send it, and then either
 * parse the reply or forward the error text to fail. unionInfoPay passes on the whole parsed
 * UnionInfoDao, while unionDelete passes only the BaseDao message. Both requests join the same
 * composite, so one unsubscribe call cancels whichever are still pending.
 */
package com.EldaLio.module.damep.presenter;

import android.content.Context;

import com.EldaLio.config.AppConfig;
import com.EldaLio.module.damep.contract.UnionInfoContract;
import com.EldaLio.remote.bean.BaseDao;
import com.EldaLio.remote.bean.UnionInfoDao;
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

public class UnionInfoPresenter implements UnionInfoContract.Presenter {
    UnionInfoContract.View view;
    private CompositeSubscription mSubscriptions;

    private Subscription subscription;

    public UnionInfoPresenter(UnionInfoContract.View view) {
        this.view = view;
        this.view.setPresenter(this);
        mSubscriptions = new CompositeSubscription();
    }

    @Override
    public void subscribe() {
    }

    @Override
    public void unsubscribe() {
        // Cancels pending info and delete requests; the composite can still take new ones after
        // this.
        mSubscriptions.clear();
    }

    @Override
    public void unionInfoPay(Context context) {
        String uid = UserManager.getInstance().getUser().getUid();
        // Only the context and uid go into this request; no card number is needed to read the
        // info.
        HashMap<String,Object> body = RequestParamsFactory.getUnionInfoParamsData(context,uid);
        String TDE = HttpParamUtils.signParams(body, AppConfig.EncryptToken+AppConfig.appKey);

        subscription = RetrofitUtil.getInstance().unionInfo(TDE, uid, new ProgressSubscriber<String>(true,context,
                new SubscriberOnNextListener<String>() {

                    @Override
                    public void onError(String message) {
                        view.fail(message);
                    }

                    @Override
                    public void onNext(String result) {
                        UnionInfoDao base = new Gson().fromJson(result,UnionInfoDao.class);
                        view.unionInfoSuccess(base);
                    }
                }));

        mSubscriptions.add(subscription);
    }

    @Override
    public void unionDelete(Context context, String cardNumber) {
        String uid = UserManager.getInstance().getUser().getUid();
        // The card number is added to the parameter map that is then signed and sent.
        HashMap<String,Object> body = RequestParamsFactory.getUnionDeleteParamsData(context,uid,cardNumber);
        String TDE = HttpParamUtils.signParams(body, AppConfig.EncryptToken+AppConfig.appKey);

        subscription = RetrofitUtil.getInstance().unionDelete(TDE, uid, new ProgressSubscriber<String>(true,context,
                new SubscriberOnNextListener<String>() {

                    @Override
                    public void onError(String message) {
                        view.fail(message);
                    }

                    @Override
                    public void onNext(String result) {
                        BaseDao base = new Gson().fromJson(result, BaseDao.class);
                        // The view gets the server's message text, not parsed card data.
                        view.unionDeleteSuccess(base.getMsg());
                    }
                }));

        mSubscriptions.add(subscription);
    }
}
