/*
 * Declares only the two sides: the view is handed its presenter through setPresenter, and each of
 * the presenter's load calls takes a Context. showDetail takes a plain Object, so the view must
 * know the detail's runtime type.
 */
package com.EldaLio.module.recharge.contract;

import android.content.Context;

import com.EldaLio.network.bean.ChannelListBean;

/**
 * Contract between a screen showing the recharge channels or one order's detail and its presenter.
 */
public class RechargeInfoContract {
    public interface Presenter {
        void start();

        void stop();

        void loadChannels(Context context);

        void loadDetail(Context context, String order_no);
    }

    public interface View {
        void setPresenter(Presenter presenter);

        void showChannels(ChannelListBean channels);

        void showDetail(Object detail);

        void showError(String msg);
    }
}
