/*
 * Turns a recharge-record reply into either a list for the view or a fallback message. onNext
 * parses the JSON into a RecordListResponse and copies its records into an ArrayList. It calls
 * showRecords only when at least one record is present; errors and empty results both go to
 * showMessage, the empty case with a fixed no-records text.
 */
package com.EldaLio.module.recharge;

import com.EldaLio.network.bean.RechargeRecord;
import com.EldaLio.network.bean.RecordListResponse;
import com.EldaLio.remote.retrofit.progress.SubscriberOnNextListener;
import com.google.gson.Gson;

import java.util.ArrayList;

class RechargeListCallback implements SubscriberOnNextListener<String>
{
    final RechargeListPresenter presenter;

    RechargeListCallback ( RechargeListPresenter presenter )
    {
        this.presenter = presenter;
    }

    @Override
    public void onError( String message )
    {
        // Failures go through showMessage, the same channel as the empty case, not a separate
        // error display.
        presenter.view.showMessage( message );
    }

    @Override
    public void onNext( String message )
    {
        Gson gson = new Gson();
        RecordListResponse res = gson.fromJson( message, RecordListResponse.class );
        RechargeRecord[] records = res.getRecords( );
        // The view takes a list, so the array is copied element by element. An empty or missing
        // array leads to the message branch.
        ArrayList<RechargeRecord> recordLists = new ArrayList<>( );
        if (records != null) {
            for (RechargeRecord record : records) {
                recordLists.add( record );
            }
        }
        if (recordLists != null && recordLists.size( ) > 0) {
            presenter.view.showRecords( recordLists );
        } else {
            presenter.view.showMessage( "暂无充值记录" );
        }
    }
}
