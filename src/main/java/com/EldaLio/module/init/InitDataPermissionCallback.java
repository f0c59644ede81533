package com.EldaLio.module.init;

import android.util.Log;

import com.EldaLio.remote.bean.InitDao;
import com.EldaLio.utils.PermissionsUtil;

/**
 * Both permission outcomes call initSuccess with the saved InitDao, so denying the permission
 * never stops init from completing.
 */
class InitDataPermissionCallback implements PermissionsUtil.IOnPermissionCallback {
    final InitData$1 outer;
    final InitDao initDao;

    InitDataPermissionCallback(InitData$1 outer, InitDao initDao) {
        this.outer = outer;
        this.initDao = initDao;
    }

    @Override
    public void onPermissionGranted() {
        Log.i("sdkInit", "onPermissionGranted -> initSuccess");
        this.outer.this$0.initSuccess(this.initDao, this.outer.val$context);
    }

    @Override
    public void onPermissionDenied() {
        Log.i("sdkInit", "onPermissionDenied -> initSuccess");
        this.outer.this$0.initSuccess(this.initDao, this.outer.val$context);
    }
}
