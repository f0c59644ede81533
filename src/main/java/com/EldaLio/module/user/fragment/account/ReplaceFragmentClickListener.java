/*
 * A click handler that replaces the account activity's current page with an AccountBackFragment
 * whose arguments set shouldShowBack to true. It marks the activity as replaced before running the
 * replacement.
 */
package com.EldaLio.module.user.fragment.account;

import android.os.Bundle;
import android.view.View;

class ReplaceFragmentClickListener implements View.OnClickListener {

    final BaseAccountActivity activity;

    ReplaceFragmentClickListener(BaseAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AccountBackFragment accountBackFragment = new AccountBackFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("shouldShowBack", true);
        accountBackFragment.setArguments(bundle);
        BaseAccountActivity.setFragmentReplaced(activity, true);
        BaseAccountActivity.getFragmentHelper(activity).replaceFragmentToAccountActivity(accountBackFragment, true);
    }
}
