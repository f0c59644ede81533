/*
 * Pairs a presenter that submits one filled-in card record with a view that is told of success or
 * failure, each by a message string.
 */
package com.EldaLio.module.damep.contract;

import android.content.Context;

import com.EldaLio.module.BasePresenter;
import com.EldaLio.module.BaseView;
import com.EldaLio.remote.bean.UnionCardDao;

public class UnionCardContract {
    public interface Presenter extends BasePresenter {
         void addUnionCard(Context context, UnionCardDao unionCardDao);
    }

    public interface View extends BaseView<Presenter> {
        void addUnionCardSuccess(String msg);
        void fail(String msg);
    }
}
