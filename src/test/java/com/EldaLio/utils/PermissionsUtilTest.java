/*
 * Checks that PermissionsUtil answers a multi-permission request only once, even when it is asked
 * twice with the same request code before the result arrives.
 */
package com.EldaLio.utils;

import static org.junit.Assert.assertEquals;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PermissionsUtilTest {

    @Test
    public void multiRequestAskedTwiceWithOneCodeIsAnsweredOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<Integer> granted = new ArrayList<>();
        PermissionsUtil.IOnMultiPermissionCallback callback = new PermissionsUtil.IOnMultiPermissionCallback() {
            public void onPermissionGranted(int requestCode) {
                granted.add(requestCode);
            }

            public void onPermissionDenied(int requestCode) {
            }
        };
        // Maps request code 21 to CAMERA; the same map is passed in both requests.
        Map<Integer, String> camera = Collections.singletonMap(21, Manifest.permission.CAMERA);
        PermissionsUtil.requestMultiPermission(activity, camera, callback);
        PermissionsUtil.requestMultiPermission(activity, camera, callback);
        // Delivers a single grant for code 21, as the system would; the callback must run exactly
        // once, with 21.
        PermissionsUtil.onRequestPermissionsResult(activity, 21, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("[21]", granted.toString());
    }
}
