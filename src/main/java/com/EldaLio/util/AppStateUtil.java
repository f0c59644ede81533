/*
 * Clears per-account state when a new login begins.
 */
package com.EldaLio.util;

import com.EldaLio.user.OnLineUser;
import com.EldaLio.utils.DialogUtil;

/**
 * State of the previous account that a new login starts over.
 */
public class AppStateUtil {
    public static void reset() {
        DialogUtil.pointHidden = false;
        // Stops the online report and allows the next role to be saved.
        OnLineUser.getInstance().resetAlreadySave();
    }
}
