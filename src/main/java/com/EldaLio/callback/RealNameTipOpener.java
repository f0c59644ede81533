/*
 * A single-button listener that starts BaseAccountActivity from sdk.activity, read when the button
 * is pressed rather than when the listener is built.
 */
package com.EldaLio.callback;

import android.content.Intent;

import com.EldaLio.module.user.fragment.account.BaseAccountActivity;
import com.EldaLio.utils.DialogUtil;

/**
 * The real-name tip's single button: opens the account centre.
 */
final class RealNameTipOpener implements DialogUtil.OnTipEnsureListener {
    final OkSdk sdk;

    RealNameTipOpener(OkSdk sdk) {
        this.sdk = sdk;
    }

    @Override
    public void ensure() {
        sdk.activity.startActivity(new Intent(sdk.activity, BaseAccountActivity.class));
    }
}
