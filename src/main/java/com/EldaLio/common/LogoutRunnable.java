/*
 * Stateless Runnable; running it sends OkSdk a MSG_LOGOUT message carrying the string "logout".
 */
package com.EldaLio.common;

import com.EldaLio.callback.OkSdk;

/**
 * <pre>
 *     desc   : 处理账号注销
 * </pre>
 */
final class LogoutRunnable implements Runnable {

    @Override
    public void run() {
        OkSdk.getInstance().sendMessageWithObject(OkSdk.MSG_LOGOUT, "logout");
    }
}
