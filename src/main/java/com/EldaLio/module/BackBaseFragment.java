/*
 * Navigation and input helpers for fragments whose host activity's layout has a container named
 * containerFL. Each helper works through getActivity(), so the fragment has to be attached when it
 * calls them.
 */
package com.EldaLio.module;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.widget.Toast;

import com.EldaLio.utils.MResources;

/**
 * Base of the screens shown in BaseAccountActivity's fragment container.
 */
public class BackBaseFragment extends Fragment {

    /**
     * Shows fragment in the host activity's container, on the back stack when addToBackStack is true.
     */
    public void replaceFragmentToAccountActivity(Fragment fragment, boolean addToBackStack) {
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        // replace takes the current fragment out of the container; with addToBackStack it comes
        // back on popStack.
        transaction.replace(MResources.getId(getActivity(), "containerFL"), fragment);
        if (addToBackStack) transaction.addToBackStack(null);
        // commit() schedules the change rather than applying it at once, and it throws if called
        // after the activity has saved its state.
        transaction.commit();
    }

    /**
     * Returns to the previous screen of the back stack.
     */
    public void popStack() {
        // Pops a single entry; with an empty back stack nothing happens.
        getActivity().getSupportFragmentManager().popBackStack();
    }

    /**
     * True when s is empty; msg is then shown to the user.
     */
    public boolean stringIsEmpty(String s, String msg) {
        // TextUtils.isEmpty treats null and "" as empty; a string of spaces is not empty and
        // passes.
        if (TextUtils.isEmpty(s)) {
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
            return true;
        }
        return false;
    }
}
