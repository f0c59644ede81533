/*
 * Sends one report of game role data for the current user. The params are built from the role info
 * and the user's uid, signed with AppConfig's encrypt token plus app key, and submitted together
 * with the uid. The reply only goes to the log; nothing is retried or returned to the caller.
 */
package com.EldaLio.module.init;

import android.content.Context;

import com.EldaLio.common.ExtraDataInfo;
import com.EldaLio.config.AppConfig;
import com.EldaLio.network.util.HttpParamUtils;
import com.EldaLio.remote.http.RequestParamsFactory;
import com.EldaLio.remote.retrofit.progress.ProgressSubscriber;
import com.EldaLio.remote.retrofit.progress.SubscriberOnNextListener;
import com.EldaLio.remote.retrofit.util.RetrofitUtil;
import com.EldaLio.user.UserManager;
import com.EldaLio.utils.LLog;

import java.util.HashMap;

import rx.subscriptions.CompositeSubscription;

/**
 * Reports the game role (create, level up, enter server...) to the server for the logged-in user.
 */
public class ExtraData {

    public void setExtraData(Context context, ExtraDataInfo extraDataInfo) {
        // Needs a logged-in user, since getUser() is used here without a null check.
        String uid = UserManager.getInstance().getUser().getUid();
        HashMap<String, Object> params = RequestParamsFactory.getExtraDataParams(context, extraDataInfo, uid);
        String data = HttpParamUtils.signParams(params, AppConfig.EncryptToken + AppConfig.appKey);
        // The subscription set is created and dropped on this line, so nothing keeps a handle that
        // could cancel the request.
        new CompositeSubscription().add(RetrofitUtil.getInstance().submitExtraData(data, uid, new ProgressSubscriber<String>(false, context,
                new SubscriberOnNextListener<String>() {
                    @Override
                    public void onNext(String s) {
                        LLog.d("角色信息上报成功 = " + s);
                    }

                    @Override
                    public void onError(String msg) {
                        LLog.e("角色信息上报失败 = " + msg);
                    }
                })));
    }
}
