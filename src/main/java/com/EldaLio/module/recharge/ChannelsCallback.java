/*
 * Connects the channel-list request to RechargeInfoPresenter's view. Errors go straight to
 * showError, and a successful reply string is parsed into a ChannelListBean with a new Gson and
 * passed to showChannels.
 */
package com.EldaLio.module.recharge;

import com.EldaLio.network.bean.ChannelListBean;
import com.EldaLio.remote.retrofit.progress.SubscriberOnNextListener;
import com.google.gson.Gson;

class ChannelsCallback implements SubscriberOnNextListener <String>
{
    final RechargeInfoPresenter presenter;

    ChannelsCallback( RechargeInfoPresenter presenter )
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
        ChannelListBean res = gson.fromJson( message, ChannelListBean.class );
        presenter.view.showChannels( res );
    }
}
