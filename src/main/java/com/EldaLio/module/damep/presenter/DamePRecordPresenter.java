/*
 * Loads one page of the signed-in user's pay records and hands them to the view as a list. The
 * constructor binds view and presenter to each other. getPayRecord builds and signs the request,
 * and the reply is either parsed into an ArrayList for payRecordSuccess or passed as error text to
 * fail. Each request's subscription goes into mSubscriptions, so unsubscribe can stop pending
 * replies.
 */
package com.EldaLio.module.damep.presenter;

import android.content.Context;

import com.EldaLio.config.AppConfig;
import com.EldaLio.module.damep.contract.DamePRecordContract;
import com.EldaLio.remote.bean.DamePRecordDao;
import com.EldaLio.remote.bean.DamePRecordDataDao;
import com.EldaLio.remote.http.RequestParamsFactory;
import com.EldaLio.remote.retrofit.progress.ProgressSubscriber;
import com.EldaLio.remote.retrofit.progress.SubscriberOnNextListener;
import com.EldaLio.remote.retrofit.util.RetrofitUtil;
import com.EldaLio.network.util.HttpParamUtils;
import com.EldaLio.user.UserManager;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class DamePRecordPresenter implements DamePRecordContract.Presenter {

    DamePRecordContract.View view;
    private CompositeSubscription mSubscriptions;

    private Subscription subscription;

    public DamePRecordPresenter(DamePRecordContract.View view) {
        this.view = view;
        // Registers this presenter with the view, so the view can call back into it as soon as
        // construction ends.
        this.view.setPresenter(this);
        mSubscriptions = new CompositeSubscription();
    }

    @Override
    public void subscribe() {
    }

    @Override
    public void unsubscribe() {
        // clear unsubscribes every pending request but leaves the composite usable, so
        // getPayRecord can still be called afterwards.
        mSubscriptions.clear();
    }

    @Override
    public void getPayRecord(Context context, int page) {
        String uid = UserManager.getInstance().getUser().getUid();
        HashMap<String,Object> body = RequestParamsFactory.getPayRecordParamsData(context,uid,page);
        // The parameter map is signed with EncryptToken followed by appKey; the resulting string
        // and the uid are what the request carries.
        String TDE = HttpParamUtils.signParams(body, AppConfig.EncryptToken+AppConfig.appKey);

        subscription = RetrofitUtil.getInstance().orderLog(TDE, uid, new ProgressSubscriber<String>(false, context,
                new SubscriberOnNextListener<String>() {

                    @Override
                    public void onError(String message) {
                        view.fail(message);
                    }

                    @Override
                    public void onNext(String result) {
                        // Copies the parsed array into a list in the order the server sent it,
                        // e.g. a reply with three records yields a three-element list.
                        DamePRecordDao base = new Gson().fromJson(result, DamePRecordDao.class);
                        DamePRecordDataDao[] records = base.getData();
                        ArrayList<DamePRecordDataDao> recordList = new ArrayList<>();
                        for (DamePRecordDataDao record : records) {
                            recordList.add(record);
                        }
                        view.payRecordSuccess(recordList);
                    }
                }));

        mSubscriptions.add(subscription);
    }
}
