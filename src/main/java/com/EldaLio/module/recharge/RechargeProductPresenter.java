/*
 * Presenter for the recharge product list. loadProducts sends a ProductRequest with the current
 * uid, and ProductCallback either passes the parsed data to the view or reports an error. Every
 * call goes into one composite that stop clears.
 */
package com.EldaLio.module.recharge;

import android.content.Context;

import com.EldaLio.config.AppConfig;
import com.EldaLio.module.recharge.contract.RechargeProductContract;
import com.EldaLio.network.bean.ProductRequest;
import com.EldaLio.remote.http.RequestParamsFactory;
import com.EldaLio.remote.retrofit.progress.ProgressSubscriber;
import com.EldaLio.remote.retrofit.util.RetrofitUtil;
import com.EldaLio.network.util.HttpParamUtils;
import com.EldaLio.user.UserManager;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class RechargeProductPresenter implements RechargeProductContract.Presenter
{
    /**
     * Package-private so ProductCallback can reach it.
     */
    RechargeProductContract.View view;
    private Subscription subscription;
    private CompositeSubscription subscriptions;

    public RechargeProductPresenter (RechargeProductContract.View view)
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
        // Only cancels pending loads. The view keeps this presenter and this presenter keeps its
        // view, so loads can start again.
        subscriptions.clear();
    }

    @Override
    public void loadProducts( Context context, ProductRequest goal )
    {
        String uid = UserManager.getInstance().getUser().getUid();
        // goal is turned into request parameters together with the uid before signing; the signed
        // string and the uid are what loadProducts receives.
        String para = HttpParamUtils.signParams( RequestParamsFactory.getProductParams( context, uid, goal ), AppConfig.EncryptToken + AppConfig.appKey );
        subscription = RetrofitUtil.getInstance( ).loadProducts( para, uid, new ProgressSubscriber<>( true, context, new ProductCallback( RechargeProductPresenter.this ) ) );
        subscriptions.add( subscription );
    }
}
