package com.EldaLio.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DialogUtilTest {

    @Test
    public void tipDialogIsInflatedFromItsLayoutAndCallsEnsureAndCancel() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> calls = new ArrayList<>();
        DialogUtil.OnCustomTipListener listener = new DialogUtil.OnCustomTipListener() {
            @Override
            public void ensure() {
                calls.add("ensure");
            }

            @Override
            public void cancel() {
                calls.add("cancel");
            }
        };

        DialogUtil.showTipDialog(activity, "去实名", listener, "好的", "", false);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView message = dialog.findViewById(MResources.getId(activity, "l_dialog_tip_message"));
        assertEquals("去实名", message.getText().toString());
        TextView ensure = dialog.findViewById(MResources.getId(activity, "l_dialog_tip_ensure"));
        assertEquals("好的", ensure.getText().toString());
        ensure.performClick();
        assertFalse(dialog.isShowing());

        DialogUtil.showTipDialog(activity, "再试", listener, "", "", true);
        Dialog second = ShadowDialog.getLatestDialog();
        second.findViewById(MResources.getId(activity, "l_dialog_tip_cancel")).performClick();
        assertFalse(second.isShowing());
        assertEquals("[ensure, cancel]", calls.toString());
    }
}
