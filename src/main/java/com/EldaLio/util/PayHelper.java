/*
 * Resets payment state by closing every dialog DialogUtil tracks.
 */
package com.EldaLio.util;

import com.EldaLio.utils.DialogUtil;

/**
 * OkSdk's payment flow state: a reset drops the dialogs an interrupted payment left open.
 */
public class PayHelper {
    public void reset() {
        DialogUtil.cancelAll();
    }
}
