/*
 * Presenter for a single recharge order that queries its payments, refunds and charges. Each query
 * reads the current uid, signs the order-specific parameters with EncryptToken plus appKey, and
 * starts a RetrofitUtil call. The reply reaches a callback built with this presenter and the order
 * number. All calls share one composite, and stop detaches and drops the view before cancelling
 * them, so this presenter has no view after stop.
 */
package com.EldaLio.module.recharge;

import android.content.Context;

import com.EldaLio.config.AppConfig;
import com.EldaLio.module.recharge.contract.RechargeOrderContract;
import com.EldaLio.remote.http.RequestParamsFactory;
import com.EldaLio.remote.retrofit.progress.ProgressSubscriber;
import com.EldaLio.remote.retrofit.util.RetrofitUtil;
import com.EldaLio.network.util.HttpParamUtils;
import com.EldaLio.user.UserManager;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class RechargeOrderPresenter implements RechargeOrderContract.Presenter
{
    /**
     * Package-private so the callbacks in this package can use it; it becomes null after stop.
     */
    RechargeOrderContract.View view;
    private Subscription subscription;
    private CompositeSubscription subscriptions;

    public RechargeOrderPresenter (RechargeOrderContract.View view)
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
        if (view != null) {
            view.setPresenter( null );
            // Unlike the other recharge presenters, this one also nulls its own view field.
            view = null;
        }
        if (subscription != null) {
            subscription = null;
        }
        // Runs after the view is dropped and cancels every query still pending, not only the one
        // held in subscription.
        subscriptions.clear();
    }

    @Override
    public void queryPayments( Context context, String orderNo )
    {
        String uid = UserManager.getInstance().getUser().getUid();
        String para = HttpParamUtils.signParams( RequestParamsFactory.getPaymentParams( context, uid, orderNo ), AppConfig.EncryptToken + AppConfig.appKey );
        // The callback receives the same orderNo used to build the request parameters.
        subscription = RetrofitUtil.getInstance( ).queryPayments( para, uid, new ProgressSubscriber( true, context, new PaymentCallback( RechargeOrderPresenter.this, orderNo ) ) );
        subscriptions.add( subscription );
    }

    @Override
    public void queryRefunds( Context context, String orderNo )
    {
        String uid = UserManager.getInstance().getUser().getUid();
        String para = HttpParamUtils.signParams( RequestParamsFactory.getRefundParams( context, uid, orderNo ), AppConfig.EncryptToken + AppConfig.appKey );
        // The same pattern as queryPayments, with refund parameters and a RefundCallback holding
        // the order number.
        subscription = RetrofitUtil.getInstance( ).queryRefunds( para, uid, new ProgressSubscriber( true, context, new RefundCallback( RechargeOrderPresenter.this, orderNo ) ) );
        subscriptions.add( subscription );
    }

    @Override
    public void queryCharges( Context context, String order_no )
    {
        String uid = UserManager.getInstance().getUser().getUid();
        String para = HttpParamUtils.signParams( RequestParamsFactory.getChargeParams( context, uid, order_no ), AppConfig.EncryptToken + AppConfig.appKey );
        subscription = RetrofitUtil.getInstance( ).queryCharges( para, uid, new ProgressSubscriber( true, context, new ChargeCallback( RechargeOrderPresenter.this, order_no ) ) );
        subscriptions.add( subscription );
    }
}
