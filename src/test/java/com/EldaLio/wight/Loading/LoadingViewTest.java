/*
 * Follows LoadingView's falling and rising ShapeView with the Choreographer paused, moving the
 * clock one 16 ms frame at a time. It checks that the shape changes from cycle to cycle and stops
 * changing once the view is hidden. getShapeView gives the inner ShapeView.
 */
package com.EldaLio.wight.Loading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LoadingViewTest {
    /**
     * Runs millis / 16 frames, dropping any remainder: run(400) gives 25 frames, so 400 ms.
     */
    private static void run(int millis) {
        for (int i = 0; i < millis / 16; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    @Test
    public void fallsChangesShapeAndRisesUntilHidden() {
        // Unpaused, idling never ends while the view animates; paused, a frame comes each time the
        // clock moves, so it is moved a frame at a time.
        ShadowChoreographer.setPaused(true);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LoadingView view = new LoadingView(activity);
        activity.setContentView(view);
        ShapeView shape = LoadingView.getShapeView(view);

        // After 400 ms the circle has moved down; after 800 ms it is a rotated triangle; after
        // 1900 ms it is a square.
        run(400);
        assertTrue(shape.getTranslationY() > 0);
        assertEquals(ShapeView.Shape.CIRCLE, shape.getShape());
        run(400);
        assertEquals(ShapeView.Shape.TRIANGLE, shape.getShape());
        assertTrue(shape.getRotation() > 0);
        run(1100);
        assertEquals(ShapeView.Shape.SQUARE, shape.getShape());

        // Hidden, the view must keep the square through 2000 ms more, so the cycle has stopped.
        view.setVisibility(View.GONE);
        run(2000);
        assertEquals(ShapeView.Shape.SQUARE, shape.getShape());
    }
}
