/*
 * Logs a LOGIN action to GDTAction for each non-null login result, but only while
 * Config.gdtEnabled is set.
 */
package com.EldaLio.util;

import com.EldaLio.config.Config;
import com.EldaLio.http.bean.LoginResult;
import com.qq.gdt.action.GDTAction;

/**
 * Reports each login to the ad tracker when it is enabled.
 */
public class UserDataCollector {
    public void collect(LoginResult loginResult) {
        if (Config.gdtEnabled && loginResult != null) {
            GDTAction.logAction("LOGIN");
        }
    }
}
