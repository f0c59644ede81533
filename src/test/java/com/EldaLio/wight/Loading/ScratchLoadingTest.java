package com.EldaLio.wight.Loading;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import java.time.Duration;
import java.util.LinkedHashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScratchLoadingTest {
    @Test
    public void cycles() throws Exception {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        LoadingDialog d = new LoadingDialog.Builder(a).buildAndShow();
        OkGameLoadingView v = d.loadingView;
        System.out.println("view=" + v);
        StringBuilder seen = new StringBuilder();
        Object last = null;
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            Thread.sleep(2);
            if (v.getCurrentShape() != last) { last = v.getCurrentShape(); seen.append(last).append(' '); }
        }
        System.out.println("SEEN " + seen);
        d.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("running after dismiss=" + v.isRunning());
    }
}
