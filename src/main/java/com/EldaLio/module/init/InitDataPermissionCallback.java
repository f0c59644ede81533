/*
 * Permission callback that finishes init with a stored reply whichever way the user answers. Grant
 * and denial both log a line and call initSuccess with the saved InitDao and the
 * InitReplyHandler's InitData and context.
 */
package com.EldaLio.module.init;

import android.util.Log;

import com.EldaLio.remote.bean.InitDao;
import com.EldaLio.utils.PermissionsUtil;

class InitDataPermissionCallback implements PermissionsUtil.IOnPermissionCallback {
    final InitData.InitReplyHandler replyHandler;
    final InitDao initDao;

    InitDataPermissionCallback(InitData.InitReplyHandler replyHandler, InitDao initDao) {
        this.replyHandler = replyHandler;
        this.initDao = initDao;
    }

    @Override
    public void onPermissionGranted() {
        Log.i("sdkInit", "onPermissionGranted -> initSuccess");
        this.replyHandler.initData.initSuccess(this.initDao, this.replyHandler.context);
    }

    @Override
    public void onPermissionDenied() {
        Log.i("sdkInit", "onPermissionDenied -> initSuccess");
        // A denial still continues init, so the user's answer only changes the log line.
        this.replyHandler.initData.initSuccess(this.initDao, this.replyHandler.context);
    }
}
