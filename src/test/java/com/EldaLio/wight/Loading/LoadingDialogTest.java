/*
 * Shows a LoadingDialog and steps the main looper to follow its OkGameLoadingView through one full
 * shape cycle. The shape is read through getCurrentShape, and the dialog's loadingView field gives
 * the view. Dismissing the dialog must then stop the animation.
 */
package com.EldaLio.wight.Loading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.EldaLio.wight.Loading.OkGameLoadingView.LoadingShape;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoadingDialogTest {
    @Test
    public void animationCyclesThroughItsShapesUntilDismissed() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LoadingDialog dialog = new LoadingDialog.Builder(activity).buildAndShow();
        OkGameLoadingView view = dialog.loadingView;
        // K_DISAPPEAR_LOADING is only reached through O_TO_POINT, O_POINT_MOVE_TO_CENTER, POINT_TO_O
        // and POINT_TO_K, each started by the end of the one before.
        for (int i = 0; i < 200 && view.getCurrentShape() != LoadingShape.K_DISAPPEAR_LOADING; i++) {
            // Up to 200 frames of 16 ms, so 3.2 s of looper time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        assertEquals(LoadingShape.K_DISAPPEAR_LOADING, view.getCurrentShape());
        // The K fades out on another thread, then the cycle starts again.
        for (int i = 0; i < 300 && view.getCurrentShape() != LoadingShape.O_TO_POINT; i++) {
            // Here the clock is not moved; the test waits up to 300 sleeps of 10 ms, about 3 s of
            // real time.
            Thread.sleep(10);
        }
        assertEquals(LoadingShape.O_TO_POINT, view.getCurrentShape());
        dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        // Dismissing and idling must leave the view not running.
        assertFalse(view.isRunning());
    }
}
