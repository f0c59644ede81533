// Stand-in for the app-analytics SDK that OkSdk tells of its activity's resume and pause: it only
// records the calls, so that OkSdk runs without the analytics service.
package com.ss.android.common.applog;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class TeaAgent {
    public static final List<String> CALLS = new ArrayList<>();

    public static void onResume(Context context) {
        CALLS.add("onResume");
    }

    public static void onPause(Context context) {
        CALLS.add("onPause");
    }
}
