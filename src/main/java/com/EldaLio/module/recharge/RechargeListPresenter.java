/*
 * Presenter for the recharge history list. loadRecords fetches the records at one index for the
 * current uid, and RechargeListCallback reports them to view. Calls are tracked in a composite,
 * and stop both cancels them and detaches this presenter from the view.
 */
package com.EldaLio.module.recharge;

import android.content.Context;

import com.EldaLio.config.AppConfig;
import com.EldaLio.module.recharge.contract.RechargeListContract;
import com.EldaLio.remote.http.RequestParamsFactory;
import com.EldaLio.remote.retrofit.progress.ProgressSubscriber;
import com.EldaLio.remote.retrofit.util.RetrofitUtil;
import com.EldaLio.network.util.HttpParamUtils;
import com.EldaLio.user.UserManager;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class RechargeListPresenter implements RechargeListContract.Presenter
{
    RechargeListContract.View view;
    /**
     * Holds only the most recent call; the composite holds all of them.
     */
    private Subscription subscription;
    private CompositeSubscription subscriptions;

    public RechargeListPresenter (RechargeListContract.View view)
    {
        this.view = view;
        this.view.setPresenter( this );
        subscriptions = new CompositeSubscription();
    }

    @Override
    public void start()
    {

    }

    @Override
    public void stop()
    {
        subscriptions.clear();
        if (view != null) {
            // Only the view's link back to this presenter is cleared; this presenter keeps its
            // view field.
            view.setPresenter( null );
        }
        if (subscription != null) {
            subscription = null;
        }
    }

    @Override
    public void loadRecords( Context context, int index )
    {
        String uid = UserManager.getInstance().getUser().getUid();
        String para = HttpParamUtils.signParams( RequestParamsFactory.getRecordParams( context, uid, index ), AppConfig.EncryptToken + AppConfig.appKey );
        // Unlike the other loads in this package, the progress subscriber here gets false as its
        // first argument.
        subscription = RetrofitUtil.getInstance( ).loadRecords( para, uid, new ProgressSubscriber( false, context, new RechargeListCallback( RechargeListPresenter.this ) ) );
        subscriptions.add( subscription );
    }
}
