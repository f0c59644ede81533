/*
 * Pairs a presenter that asks for one page of pay records by page number with a view that gets
 * that page's records as a list, or a failure message.
 */
package com.EldaLio.module.damep.contract;

import android.content.Context;

import com.EldaLio.module.BasePresenter;
import com.EldaLio.module.BaseView;
import com.EldaLio.remote.bean.DamePRecordDataDao;

import java.util.ArrayList;

public class DamePRecordContract {
    public interface  Presenter extends BasePresenter {
        void getPayRecord(Context context, int page);
    }

    public interface View extends BaseView<Presenter> {
        void payRecordSuccess(ArrayList<DamePRecordDataDao> daos);

        void fail(String msg);
    }
}
