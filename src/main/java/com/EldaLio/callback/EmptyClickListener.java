/*
 * A click listener with an empty onClick; the sdk it stores is not read here.
 */
package com.EldaLio.callback;

import android.view.View;

/**
 * Does nothing: set on the welcome overlay so that taps land on it.
 */
final class EmptyClickListener implements View.OnClickListener {
    final OkSdk sdk;

    EmptyClickListener(OkSdk sdk) {
        this.sdk = sdk;
    }

    @Override
    public void onClick(View v) {
    }
}
