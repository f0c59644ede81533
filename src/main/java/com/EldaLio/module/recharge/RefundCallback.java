/*
 * Parses a refund query reply into a RefundResult, stamps it with the queried order number and
 * hands it to the presenter's view; a failure goes to the view's showError instead. The view field
 * is read when the reply arrives, so it must be set by then.
 */
package com.EldaLio.module.recharge;

import com.EldaLio.network.bean.RefundResult;
import com.EldaLio.remote.retrofit.progress.SubscriberOnNextListener;
import com.google.gson.Gson;

/**
 * Handles a refund query response for the order number it was created with.
 */
class RefundCallback implements SubscriberOnNextListener <String>
{
    final RechargeOrderPresenter presenter;
    /**
     * Kept per request, so each reply is matched to its own order even when several queries
     * overlap.
     */
    final String orderNo;

    RefundCallback( RechargeOrderPresenter presenter, String orderNo )
    {
        this.presenter = presenter;
        this.orderNo = orderNo;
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
        RefundResult res = gson.fromJson( message, RefundResult.class );
        // The queried order number replaces any value parsed from the JSON, so the view sees the
        // number it asked about.
        res.setOrderNo( orderNo );
        presenter.view.showRefund( res );
    }
}
