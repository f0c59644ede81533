/*
 * Reuses LoginRetryCallback unchanged: it adds no behaviour, so both replies follow the same
 * success and error paths.
 */
package com.EldaLio.callback;

import android.app.Activity;

import com.EldaLio.common.LoginListener;

/**
 * The session check's reply: a live session logs in; a refused one opens the login page, as the
 * auto-login reply does.
 */
final class LoginCheckCallback extends LoginRetryCallback {

    LoginCheckCallback(OkSdk sdk, Activity activity, LoginListener loginListener) {
        super(sdk, activity, loginListener);
    }
}
