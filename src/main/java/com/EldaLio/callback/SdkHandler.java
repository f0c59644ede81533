/*
 * Runs on the looper it is given and turns message codes into calls on OkSdk's static listeners
 * and shared state. Messages carry their text or result in msg.obj; the string cases cast it, so
 * senders must put a String there. Remote login tears down the UI and then sends MSG_LOGOUT, so
 * logout cleanup lives in one case.
 */
package com.EldaLio.callback;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.EldaLio.config.Config;
import com.EldaLio.module.point.FloatManger;
import com.EldaLio.user.OnLineUser;
import com.EldaLio.user.UserManager;
import com.EldaLio.utils.DialogUtil;

/**
 * OkSdk's main-looper handler: the codes of LSDK's handler (0 init success, 1 init fail, 2 login
 * success, 3 login fail, 4/5 pay, 6 logout, 7 shake, 8 remote login) for OkSdk's listeners. Each
 * case swallows its own exception, so a throwing listener cannot stop later messages.
 */
final class SdkHandler extends Handler {
    final OkSdk sdk;

    SdkHandler(OkSdk sdk, Looper looper) {
        super(looper);
        this.sdk = sdk;
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            switch (msg.what) {
                case OkSdk.MSG_INIT_SUCCESS:
                    // The init reply has been copied into Config by the init request.
                    sdk.switchAccountEnabled = Config.switchAccount;
                    // initListener must be set before this message arrives; if it is null the call
                    // throws, and the catch below only prints it.
                    OkSdk.initListener.initSuccess((String) msg.obj);
                    break;
                case OkSdk.MSG_INIT_FAIL:
                    OkSdk.initListener.fail((String) msg.obj);
                    break;
                case OkSdk.MSG_LOGIN_SUCCESS:
                    // msg.obj goes to the game uncast, so login success may carry any object.
                    OkSdk.loginListener.loginSuccess(msg.obj);
                    break;
                case OkSdk.MSG_LOGIN_FAIL:
                    // The stored user and online-save state are cleared before the game hears of
                    // the failure, so a game that retries from fail() starts with no stored user.
                    OkSdk.loggedIn = false;
                    UserManager.getInstance().cleanUser();
                    OnLineUser.getInstance().resetAlreadySave();
                    OkSdk.loginListener.fail((String) msg.obj);
                    break;
                case OkSdk.MSG_LOGOUT:
                    // Hidden after the float menu's own dismissal has resumed the icon.
                    FloatManger.getInstance().hideFloatingView();
                    UserManager.getInstance().cleanUser();
                    Config.isLogout = true;
                    OkSdk.loggedIn = false;
                    OnLineUser.getInstance().resetAlreadySave();
                    // The game is told last, after the user, flags and online-save state have been
                    // reset.
                    OkSdk.userApiListenerInfo.onLogout(msg.obj);
                    break;
                case OkSdk.MSG_SHAKE:
                    // A shake brings the floating point back after login, unless the exit dialog or
                    // the hide-float dialog is on screen.
                    if (OkSdk.loggedIn && (sdk.exitDialog == null || !sdk.exitDialog.isShowing())
                            && !DialogUtil.isHideFloatViewDialogShowing()) {
                        FloatManger.getInstance().showFloatingView();
                        // Once the point is back, DialogUtil.hideConfirmed is reset to false.
                        DialogUtil.hideConfirmed = false;
                    }
                    break;
                case OkSdk.MSG_REMOTE_LOGIN:
                    FloatManger.getInstance().hideFloatingView();
                    DialogUtil.dismissFloatMenuDialog();
                    // accountActivity can be null when the account page is not open; closing it is
                    // then skipped.
                    if (sdk.accountActivity != null) {
                        sdk.accountActivity.dismissCurrentActivity();
                    }
                    // The toast shows msg.obj, so whoever sends a remote-login message must pass
                    // its text as a String.
                    Toast.makeText(sdk.activity, (String) msg.obj, Toast.LENGTH_SHORT).show();
                    // Cleanup arrives as a separate MSG_LOGOUT message, whose case hides the
                    // point, clears the user and calls onLogout with "logout".
                    sdk.sendMessageWithObject(OkSdk.MSG_LOGOUT, "logout");
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            // A listener's exception is printed and dropped; the message is not retried.
            e.printStackTrace();
        }
    }
}
