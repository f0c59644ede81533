/*
 * Exercises DialogUtil's tip, hide-float and permission dialogs through ShadowDialog, which
 * returns the most recently shown dialog. The tests click views in each dialog by resource name
 * and record listener calls in a list, so both the order of calls and which dialog made them can
 * be checked. Several dialogs are opened in a row, so each check confirms the next dialog appears
 * with its own message; the last test calls cancelAll before it starts.
 */
package com.EldaLio.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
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

        // Passes the message, listener, ensure label, an empty cancel label and false; the ensure
        // view must show the given label.
        DialogUtil.showTipDialog(activity, "去实名", listener, "好的", "", false);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView message = dialog.findViewById(MResources.getId(activity, "l_dialog_tip_message"));
        assertEquals("去实名", message.getText().toString());
        TextView ensure = dialog.findViewById(MResources.getId(activity, "l_dialog_tip_ensure"));
        assertEquals("好的", ensure.getText().toString());
        // Ensure dismisses the dialog and records one "ensure".
        ensure.performClick();
        assertFalse(dialog.isShowing());

        // The cancel view of this second dialog dismisses it and records "cancel"; the list must
        // hold exactly these two calls, in that order.
        DialogUtil.showTipDialog(activity, "再试", listener, "", "", true);
        Dialog second = ShadowDialog.getLatestDialog();
        second.findViewById(MResources.getId(activity, "l_dialog_tip_cancel")).performClick();
        assertFalse(second.isShowing());
        assertEquals("[ensure, cancel]", calls.toString());
    }

    /**
     * Ignores both callbacks, for dialogs whose answer the test does not check.
     */
    private static final DialogUtil.OnCustomTipListener NO_TIP_LISTENER = new DialogUtil.OnCustomTipListener() {
        public void ensure() {
        }

        public void cancel() {
        }
    };

    /**
     * Prefixes each call with who, so the list shows which activity's dialog answered.
     */
    private static DialogUtil.ConditionListener recording(final List<String> calls, final String who) {
        return new DialogUtil.ConditionListener() {
            public void cancel() {
                calls.add(who + " cancel");
            }

            public void ensure() {
                calls.add(who + " ensure");
            }
        };
    }

    /**
     * Fails unless the latest dialog is showing, then returns its message text.
     */
    private static String tipMessage(Activity activity) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return ((TextView) dialog.findViewById(MResources.getId(activity, "l_dialog_tip_message"))).getText().toString();
    }

    @Test
    public void hideFloatDialogReportsOneCancelAndIsBuiltAgainForTheNextActivity() {
        List<String> calls = new ArrayList<>();
        Activity first = Robolectric.buildActivity(Activity.class).setup().get();
        // The first dialog is cancelled and its activity finished; on a new activity a new dialog
        // must be built, whose ensure reaches only the second listener. The exact list also rules
        // out a second cancel when the first activity finishes.
        DialogUtil.showHideFloatDialog(first, recording(calls, "first"));
        ShadowDialog.getLatestDialog().findViewById(MResources.getId(first, "l_dialog_hide_float_cancel")).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        first.finish();
        Activity second = Robolectric.buildActivity(Activity.class).setup().get();
        DialogUtil.showHideFloatDialog(second, recording(calls, "second"));
        ShadowDialog.getLatestDialog().findViewById(MResources.getId(second, "l_dialog_hide_float_ensure")).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[first cancel, second ensure]", calls.toString());
    }

    @Test
    public void tipsOpenedFromEnsureOrAfterAnOutsideTouchShowTheirOwnMessage() {
        DialogUtil.cancelAll();
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The ensure of "first" opens "second", and after the click the latest showing dialog must
        // be "second", so closing the first does not hide the tip opened from it.
        DialogUtil.showTipDialog(activity, "first", () -> DialogUtil.showTipDialog(activity, "second", () -> { }));
        ShadowDialog.getLatestDialog().findViewById(MResources.getId(activity, "l_dialog_tip_ensure")).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("second", tipMessage(activity));

        DialogUtil.showTipDialog(activity, "emulator", true);
        // cancel() closes the dialog as a touch outside would; afterwards both a permission dialog
        // and a plain tip must still appear with their own text.
        ShadowDialog.getLatestDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        DialogUtil.showPermissionRequestDialog(activity, "permission", NO_TIP_LISTENER, "", "", true, true);
        assertEquals("permission", tipMessage(activity));
        ShadowDialog.getLatestDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        DialogUtil.showTipDialog(activity, "tip", NO_TIP_LISTENER, "", "", true);
        assertEquals("tip", tipMessage(activity));
    }
}
