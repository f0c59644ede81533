/*
 * Declares the record list's presenter and view. loadRecords takes an index along with the
 * Context, and the view receives a whole list at a time through showRecords.
 */
package com.EldaLio.module.recharge.contract;

import android.content.Context;

import com.EldaLio.network.bean.RechargeRecord;

import java.util.ArrayList;

/**
 * Contract between the recharge record list and its presenter. An empty list or a failure comes back
 * through showMessage.
 */
public class RechargeListContract {
    public interface Presenter {
        void start();

        void stop();

        void loadRecords(Context context, int index);
    }

    public interface View {
        void setPresenter(Presenter presenter);

        void showRecords(ArrayList<RechargeRecord> records);

        void showMessage(String msg);
    }
}
