/*
 * Ties OkSdk's cleanup to one activity's lifecycle. register adds a listener to the application,
 * which receives every activity's callbacks, and the listener acts only for the activity it was
 * built with.
 */
package com.EldaLio.util.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.EldaLio.callback.OkSdk;

/**
 * Watches the game's activity: when it is destroyed, OkSdk's onDestroy runs for it (shake sensor
 * and floating point released) even if the game does not call it.
 */
public class LifecycleHelper implements Application.ActivityLifecycleCallbacks {
    private final Activity activity;

    private LifecycleHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * The Application holds the listener until that activity is destroyed, so it lives on while
     * other screens are opened in the meantime.
     */
    public static void register(Activity activity) {
        activity.getApplication().registerActivityLifecycleCallbacks(new LifecycleHelper(activity));
    }

    @Override
    public void onActivityDestroyed(Activity a) {
        if (a == activity) {
            // Unregistering first drops the listener, and its reference to the destroyed activity,
            // even if onDestroy then throws.
            a.getApplication().unregisterActivityLifecycleCallbacks(this);
            OkSdk.getInstance().onDestroy(a);
        }
    }

    @Override
    public void onActivityCreated(Activity a, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity a) {
    }

    @Override
    public void onActivityResumed(Activity a) {
    }

    @Override
    public void onActivityPaused(Activity a) {
    }

    @Override
    public void onActivityStopped(Activity a) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity a, Bundle outState) {
    }
}
