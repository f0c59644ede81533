/*
 * Sets up the top bar, picks the first screen from the showingType extra, and keeps the account
 * entry in the bar in step with the back stack. accountTV is visible only in pay mode while
 * nothing has been pushed over the first screen. setFragmentReplaced is the one place that writes
 * this state, and the back stack listener resets it once the stack empties. The two static helpers
 * let classes in this package read and change that state.
 */
package com.EldaLio.module.user.fragment.account;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.EldaLio.callback.OkSdk;
import com.EldaLio.module.BackBaseFragment;
import com.EldaLio.module.damep.fragment.DamePViewFragment;
import com.EldaLio.sdk.LSDK;
import com.EldaLio.utils.MResources;

/**
 * Hosts the SDK screens under a top bar (back image, title). Extra showingType 2 opens the pay
 * screen for the order in extra pay_info, with an entry to the account centre; otherwise the
 * account centre opens.
 */
public class BaseAccountActivity extends FragmentActivity {

    private ImageView backIV;
    private TextView titleTV;
    private TextView accountTV;
    /**
     * Read once from the intent. 2 means pay mode; any other value, including 0 when the extra is
     * absent, means the account centre.
     */
    private int showingType;
    /** The account centre has been opened over the pay screen. */
    private boolean isFragmentReplaced;
    /** The first screen; it opens the others in the container. */
    private BackBaseFragment fragmentHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(MResources.getLayoutId(this, "l_activity_account"));
        backIV = (ImageView) findViewById(MResources.getId(this, "backIV"));
        titleTV = (TextView) findViewById(MResources.getId(this, "titleTV"));
        accountTV = (TextView) findViewById(MResources.getId(this, "accountTV"));
        backIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through the normal back handling, so a screen on the back stack is popped
                // before the activity itself closes.
                onBackPressed();
            }
        });
        accountTV.setOnClickListener(new ReplaceFragmentClickListener(this));

        showingType = getIntent().getIntExtra("showingType", 0);
        // The first screen is added without a back stack entry, so a count of 0 means only it is
        // showing.
        fragmentHelper = showingType == 2 ? new DamePViewFragment() : new AccountBackFragment();
        final FragmentManager manager = getSupportFragmentManager();
        manager.beginTransaction().add(MResources.getId(this, "containerFL"), fragmentHelper).commit();
        manager.addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                // Popping back to the first screen brings the account entry back in pay mode.
                if (manager.getBackStackEntryCount() == 0) setFragmentReplaced(BaseAccountActivity.this, false);
            }
        });
        // Must run after accountTV is found and showingType is read, since it uses both; it sets
        // the starting visibility.
        setFragmentReplaced(this, false);
        OkSdk.getInstance().setAccountActivity(this);
        LSDK.getInstance().setLogoutListener(this);
    }

    static void setFragmentReplaced(BaseAccountActivity activity, boolean replaced) {
        activity.isFragmentReplaced = replaced;
        // Example: showingType 2 with replaced false gives VISIBLE; replaced true, or any other
        // showingType, gives GONE.
        activity.accountTV.setVisibility(activity.showingType == 2 && !replaced ? View.VISIBLE : View.GONE);
    }

    static BackBaseFragment getFragmentHelper(BaseAccountActivity activity) {
        return activity.fragmentHelper;
    }

    public void setTopTitle(String title) {
        titleTV.setText(title);
    }

    public void setBackImageVisibility(boolean visible) {
        // INVISIBLE keeps the image's space in the bar, unlike GONE.
        backIV.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public void dismissCurrentActivity() {
        finish();
    }
}
