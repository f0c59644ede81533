package com.EldaLio.module.recharge;

import android.content.Context;

import com.EldaLio.core.Config;
import com.EldaLio.module.recharge.contract.RechargeInfoContract;
import com.EldaLio.network.params.ParamBuilder;
import com.EldaLio.network.request.callback.InitRequest;
import com.EldaLio.network.request.util.HttpClient;
import com.EldaLio.network.request.util.HttpParamUtils;
import com.EldaLio.user.UserManager;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Presenter for the channel list and an order's detail. Both requests are signed with the token
 * followed by the key.
 */
public class RechargeInfoPresenter implements RechargeInfoContract.Presenter
{
    RechargeInfoContract.View view;
    private Subscription subscription;
    private CompositeSubscription subscriptions;

    public RechargeInfoPresenter (RechargeInfoContract.View view)
    {
        this.view = view;
        this.view.setPresenter( this );
        subscriptions = new CompositeSubscription();
    }

    @Override
    public void loadChannels( Context context )
    {
        String uid = UserManager.getInstance().getUser().getUid();
        String para = HttpParamUtils.signParams( ParamBuilder.getChannelParams( context, uid ), Config.encryptToken + Config.appKey );
        // Channels and detail share this field, so it names whichever request started last. The
        // composite holds both.
        subscription = HttpClient.getInstance( ).loadChannels( para, uid, new InitRequest( true, context, new ChannelsCallback( RechargeInfoPresenter.this ) ) );
        subscriptions.add( subscription );
    }

    @Override
    public void loadDetail( Context context, String order_no )
    {
        String uid = UserManager.getInstance().getUser().getUid();
        String para = HttpParamUtils.signParams( ParamBuilder.getDetailParams( context, uid, order_no ), Config.encryptToken + Config.appKey );
        subscription = HttpClient.getInstance( ).loadDetail( para, uid, new InitRequest<>( true, context, new DetailCallback( RechargeInfoPresenter.this ) ) );
        subscriptions.add( subscription );
    }

    @Override
    public void start()
    {

    }

    @Override
    public void stop()
    {
        // Cancels channel and detail requests together. Loads can start again afterwards because
        // clear leaves the composite open.
        subscriptions.clear();
    }
}
