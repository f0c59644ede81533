/*
 * Presenter for a recharge info screen that loads the payment channel list and the detail of one
 * order. Each load reads the current uid, builds and signs the request parameters, and starts a
 * RetrofitUtil call. The reply passes through a ProgressSubscriber to ChannelsCallback or
 * DetailCallback, which write back to view. Every call is added to one composite so that stop can
 * cancel all that are still running.
 */
package com.EldaLio.module.recharge;

import android.content.Context;

import com.EldaLio.config.AppConfig;
import com.EldaLio.module.recharge.contract.RechargeInfoContract;
import com.EldaLio.remote.http.RequestParamsFactory;
import com.EldaLio.remote.retrofit.progress.ProgressSubscriber;
import com.EldaLio.remote.retrofit.util.RetrofitUtil;
import com.EldaLio.network.util.HttpParamUtils;
import com.EldaLio.user.UserManager;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class RechargeInfoPresenter implements RechargeInfoContract.Presenter
{
    /**
     * Package-private so the callbacks in this package can reach the view directly.
     */
    RechargeInfoContract.View view;
    private Subscription subscription;
    private CompositeSubscription subscriptions;

    public RechargeInfoPresenter (RechargeInfoContract.View view)
    {
        this.view = view;
        // Registering at construction means the view holds this presenter before any load starts.
        this.view.setPresenter( this );
        subscriptions = new CompositeSubscription();
    }

    @Override
    public void loadChannels( Context context )
    {
        String uid = UserManager.getInstance().getUser().getUid();
        String para = HttpParamUtils.signParams( RequestParamsFactory.getChannelParams( context, uid ), AppConfig.EncryptToken + AppConfig.appKey );
        subscription = RetrofitUtil.getInstance( ).loadChannels( para, uid, new ProgressSubscriber( true, context, new ChannelsCallback( RechargeInfoPresenter.this ) ) );
        subscriptions.add( subscription );
    }

    @Override
    public void loadDetail( Context context, String order_no )
    {
        String uid = UserManager.getInstance().getUser().getUid();
        String para = HttpParamUtils.signParams( RequestParamsFactory.getDetailParams( context, uid, order_no ), AppConfig.EncryptToken + AppConfig.appKey );
        subscription = RetrofitUtil.getInstance( ).loadDetail( para, uid, new ProgressSubscriber<>( true, context, new DetailCallback( RechargeInfoPresenter.this ) ) );
        subscriptions.add( subscription );
    }

    @Override
    public void start()
    {

    }

    @Override
    public void stop()
    {
        // clear unsubscribes every pending call but, unlike unsubscribe, leaves the composite
        // usable, so loads can start again after stop.
        subscriptions.clear();
    }
}
