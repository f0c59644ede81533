/*
 * Handles the init request's JSON string. On success it is parsed with Gson into InitDao and
 * cached; on failure the message is shown as a toast through the stored context.
 */
package com.EldaLio.callback;

import android.content.Context;

import com.EldaLio.config.AppConfig;
import com.EldaLio.remote.bean.InitDao;
import com.EldaLio.remote.retrofit.progress.SubscriberOnNextListener;
import com.EldaLio.utils.ToastUtil;
import com.google.gson.Gson;

/**
 * SdkManager's init reply: the contact and agreement fields are kept in AppConfig; a failure is
 * shown as a toast.
 */
final class InitCallback implements SubscriberOnNextListener<String> {
    final SdkManager manager;
    final Context context;

    InitCallback(SdkManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void onNext(String result) {
        // The whole reply is parsed in one step; text that is not valid JSON makes Gson throw
        // before anything is cached.
        AppConfig.cachingInitData(new Gson().fromJson(result, InitDao.class));
    }

    @Override
    public void onError(String msg) {
        ToastUtil.toastMsg(context, msg);
    }
}
