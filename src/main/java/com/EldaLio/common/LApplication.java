/*
 * Application subclass that installs multidex support as the base context attaches. On creation it
 * registers the crash handler and caches the application context for static access; the memory
 * callbacks only log.
 */
package com.EldaLio.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.support.multidex.MultiDex;

import com.EldaLio.crash.LCrashHandler;
import com.EldaLio.utils.LLog;
import com.quicksdk.QuickSdkApplication;

public class LApplication extends QuickSdkApplication {

    /**
     * Null until onCreate runs, so getAppContext returns null if called before the application is
     * created.
     */
    private static Context mAppContext;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    public static Context getAppContext() {
        return mAppContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // 自定义CrashHandler
        LCrashHandler crashHandler = LCrashHandler.getInstance();
        crashHandler.init(this);
        mAppContext = getApplicationContext();

    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        //切割方法数    5.0以下
        MultiDex.install(this);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        LLog.d("onLowMemory");
    }

    @SuppressLint("NewApi")
    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        LLog.d("onTrimMemory");
    }
}
