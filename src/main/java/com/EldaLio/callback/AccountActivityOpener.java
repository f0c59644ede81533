/*
 * Wires the two buttons of a custom tip dialog to the SDK; only confirm does anything, starting
 * BaseAccountActivity on top of the SDK's current activity.
 */
package com.EldaLio.callback;

import android.content.Intent;

import com.EldaLio.module.user.fragment.account.BaseAccountActivity;
import com.EldaLio.utils.DialogUtil;

/**
 * The forced real-name dialog: confirm opens the account centre.
 */
final class AccountActivityOpener implements DialogUtil.OnCustomTipListener {
    final OkSdk sdk;

    AccountActivityOpener(OkSdk sdk) {
        this.sdk = sdk;
    }

    @Override
    public void ensure() {
        // sdk.activity is read when the user taps confirm, not when the listener is built.
        sdk.activity.startActivity(new Intent(sdk.activity, BaseAccountActivity.class));
    }

    @Override
    public void cancel() {
    }
}
