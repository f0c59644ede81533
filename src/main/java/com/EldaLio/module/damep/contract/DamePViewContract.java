/*
 * Pairs a presenter that has three pay requests, each keyed by an order ID, with a view that has
 * one success callback per request, each taking its own reply type, plus one shared failure
 * callback that carries a message.
 */
package com.EldaLio.module.damep.contract;

import android.content.Context;

import com.EldaLio.module.BasePresenter;
import com.EldaLio.module.BaseView;
import com.EldaLio.remote.bean.DamePViewAlpDao;
import com.EldaLio.remote.bean.DamePViewSpareDao;
import com.EldaLio.remote.bean.DamePViewWcDao;

public class DamePViewContract {
    public interface Presenter extends BasePresenter{
        void aliPay(Context context, String orderId);
        void wechatPay(Context context, String orderId);
        void sparePay(Context context, String orderId);
    }
    public interface View extends BaseView<Presenter>{
        void aliPaySuccess(DamePViewAlpDao dao);
        void wechatPaySuccess(DamePViewWcDao dao);
        void sparePaySuccess(DamePViewSpareDao dao);
        void fail(String msg);
    }
}
