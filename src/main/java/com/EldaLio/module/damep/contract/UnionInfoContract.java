/*
 * Pairs a presenter that has a context-only info request and a delete by card number with a view
 * that has callbacks for the card info, delete success, pay success and failure messages.
 */
package com.EldaLio.module.damep.contract;

import android.content.Context;

import com.EldaLio.module.BasePresenter;
import com.EldaLio.module.BaseView;
import com.EldaLio.remote.bean.UnionInfoDao;

public class UnionInfoContract {
    public interface Presenter extends BasePresenter {
        void unionInfoPay(Context context);
        void unionDelete(Context context, String cardNumber);
    }

    public interface View extends BaseView<Presenter> {
        void unionInfoSuccess(UnionInfoDao payViewUnionDao);
        void unionDeleteSuccess(String msg);
        void unionPaySuccess(String msg);
        void fail(String msg);
    }
}
