/*
 * Delivers the order-detail reply to RechargeInfoPresenter's view. Errors go to showError, while a
 * successful reply is parsed as a DataResponse and only its data payload, not the wrapper, is
 * passed to showDetail.
 */
package com.EldaLio.module.recharge;

import com.EldaLio.network.bean.DataResponse;
import com.EldaLio.remote.retrofit.progress.SubscriberOnNextListener;
import com.google.gson.Gson;

class DetailCallback implements SubscriberOnNextListener <String>
{
    final RechargeInfoPresenter presenter;

    DetailCallback( RechargeInfoPresenter presenter )
    {
        this.presenter = presenter;
    }

    @Override
    public void onError( String message )
    {
        presenter.view.showError( message );
    }

    @Override
    public void onNext( String message )
    {
        Gson gson = new Gson();
        DataResponse res = gson.fromJson( message, DataResponse.class );
        presenter.view.showDetail( res.getData( ) );
    }
}
