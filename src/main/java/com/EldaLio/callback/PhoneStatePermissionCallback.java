/*
 * A permission callback that makes initialization depend on the phone-state permission.
 */
package com.EldaLio.callback;

import com.EldaLio.module.request.InitRequest;
import com.EldaLio.utils.PermissionsUtil;

/**
 * initWithConfig's READ_PHONE_STATE prompt: granted starts the init request; refused (after the
 * reminder) reports init failure.
 */
final class PhoneStatePermissionCallback implements PermissionsUtil.IOnPermissionCallback {
    final OkSdk sdk;
    final InitRequest initRequest;

    PhoneStatePermissionCallback(OkSdk sdk, InitRequest initRequest) {
        this.sdk = sdk;
        this.initRequest = initRequest;
    }

    @Override
    public void onPermissionGranted() {
        initRequest.request();
    }

    @Override
    public void onPermissionDenied() {
        // SdkHandler casts msg.obj to String before passing it to initListener.fail, so the object
        // sent here has to stay a String.
        sdk.sendMessageWithObject(OkSdk.MSG_INIT_FAIL, "未获得电话权限，无法继续游戏");
    }
}
