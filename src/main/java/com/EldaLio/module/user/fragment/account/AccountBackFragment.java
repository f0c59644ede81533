/*
 * Shows the account centre menu inside BaseAccountActivity and swaps in the chosen screen when an
 * entry is tapped. View ids are looked up by name at run time through MResources, so the same
 * names drive both the listener setup and the click dispatch.
 */
package com.EldaLio.module.user.fragment.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.EldaLio.module.BackBaseFragment;
import com.EldaLio.utils.MResources;

/**
 * Desc.账户中心: entries to the password, phone, unbind and recharge record screens. Argument
 * shouldShowBack shows the back image.
 */
public class AccountBackFragment extends BackBaseFragment implements View.OnClickListener {

    /**
     * Resource names of the tappable entries. Each must exist in l_frg_account, or findViewById
     * returns null and setting the listener throws.
     */
    private static final String[] ENTRIES = {"pwdChangesPwdTV", "phoneChangesPwdTV", "unBindPhoneTV", "rechargeRecordTV"};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(MResources.getLayoutId(getActivity(), "l_frg_account"), container, false);
        for (String entry : ENTRIES) {
            view.findViewById(MResources.getId(getActivity(), entry)).setOnClickListener(this);
        }
        return view;
    }

    @Override
    public void onResume() {
        // The title and back image are written on every resume, not once, so each return to this
        // screen sets them again. The cast needs the host to be BaseAccountActivity. Without
        // arguments the back image is hidden.
        super.onResume();
        ((BaseAccountActivity) getActivity()).setTopTitle("账户中心");
        ((BaseAccountActivity) getActivity()).setBackImageVisibility(getArguments() != null && getArguments().getBoolean("shouldShowBack"));
    }

    @Override
    public void onClick(View v) {
        // The ids come from MResources at run time rather than as constants, so an if chain is
        // used instead of a switch; an id that matches no entry does nothing.
        int id = v.getId();
        if (id == MResources.getId(getActivity(), "pwdChangesPwdTV")) {
            replaceFragmentToAccountActivity(new PwdChangesPwdFragment(), true);
        } else if (id == MResources.getId(getActivity(), "phoneChangesPwdTV")) {
            replaceFragmentToAccountActivity(new PhoneChangesPwdFragment(), true);
        } else if (id == MResources.getId(getActivity(), "unBindPhoneTV")) {
            replaceFragmentToAccountActivity(new UnBindPhoneFragment(), true);
        } else if (id == MResources.getId(getActivity(), "rechargeRecordTV")) {
            replaceFragmentToAccountActivity(new RechargeRecordFragment(), true);
        }
    }
}
