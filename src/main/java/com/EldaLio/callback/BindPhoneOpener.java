/*
 * A confirm-only listener that starts BaseAccountActivity from the activity passed in, not from
 * the SDK's shared activity.
 */
package com.EldaLio.callback;

import android.app.Activity;
import android.content.Intent;

import com.EldaLio.module.user.fragment.account.BaseAccountActivity;
import com.EldaLio.utils.DialogUtil;

/**
 * checkPhoneBind's dialog: confirm opens the account centre, where the phone is bound.
 */
final class BindPhoneOpener implements DialogUtil.OnTipEnsureListener {
    final OkSdk sdk;
    final Activity activity;

    BindPhoneOpener(OkSdk sdk, Activity activity) {
        this.sdk = sdk;
        this.activity = activity;
    }

    @Override
    public void ensure() {
        // Uses the captured activity, so the page opens over the screen that raised the prompt
        // even if sdk.activity has changed since.
        activity.startActivity(new Intent(activity, BaseAccountActivity.class));
    }
}
