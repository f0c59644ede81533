/*
 * Keeps one shared instance that holds the context passed to init and the exit listener, and
 * forwards SDK calls from the host activity. A server init goes through requestInit, which builds
 * the init parameters, signs them and sends them through RetrofitUtil with a ProgressSubscriber
 * that reports to an InitCallback. Each such request is held in compositeSubscription so that
 * onDestroy can cancel it. The logout notifier is static and must be set with setUserApiListener
 * before notifyExit is called.
 */
package com.EldaLio.callback;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.EldaLio.common.ExitListener;
import com.EldaLio.common.ExtraDataInfo;
import com.EldaLio.common.InitListener;
import com.EldaLio.common.UserApiListenerInfo;
import com.EldaLio.config.AppConfig;
import com.EldaLio.core.listener.SdkListener;
import com.EldaLio.network.util.HttpParamUtils;
import com.EldaLio.remote.http.RequestParamsFactory;
import com.EldaLio.remote.retrofit.progress.ProgressSubscriber;
import com.EldaLio.remote.retrofit.util.RetrofitUtil;
import com.EldaLio.utils.ToastUtil;

import java.util.HashMap;

import rx.subscriptions.CompositeSubscription;

public class SdkManager {

    private static UserApiListenerInfo userApiListener;

    Context context;
    ExitListener exitListener;
    private final CompositeSubscription compositeSubscription = new CompositeSubscription();

    private static SdkManager instance = null;

    public static SdkManager getInstance() {
        // Off the main thread the exception is only printed, and the instance is still returned.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            try {
                throw new Exception("The SDK must use in the main thread");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (instance == null) {
            synchronized (SdkManager.class) {
                // The second null check inside the lock stops two threads that both saw null from
                // each creating an instance.
                if (instance == null) {
                    instance = new SdkManager();
                }
            }
        }
        return instance;
    }

    public boolean isAvailable() {
        return true;
    }

    public void init(Context context, InitListener callback) {
        // Stored because initWithDefaults reads this field rather than its own argument, so init
        // must run before it.
        this.context = context;

        // The cast requires the context to be an Activity.
        ToastUtil.toastMsg((Activity) context, "初始化成功");
    }



    public void initWithDefaults(Activity activity) {
        requestInit(context,AppConfig.DE_ANDROID,"1","","");
    }

    public void setCallback(Context context, SdkListener callback) {

    }

    public void setExitListener(Activity act, ExitListener listener) {
        this.exitListener = listener;
    }

    //退出
    public static void notifyExit(Activity activity){
        userApiListener.onLogout("exit");
    }

    public static void setUserApiListener(UserApiListenerInfo userApiListenerInfo) {
        userApiListener = userApiListenerInfo;
    }
    public static void setExtraData(Context context, ExtraDataInfo extraDataInfo) {}
    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onStop(Activity activity) {
    }

    public static void onDestroy(Activity activity) {
        // A pending init request is dropped with the activity.
        if (instance != null) {
            // clear unsubscribes the held requests but, unlike unsubscribe, leaves the composite
            // usable for later requestInit calls.
            instance.compositeSubscription.clear();
        }
    }

    public static void onRestart(Activity activity) {
    }

    public static void onNewIntent(Intent intent) {
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }
    private void requestInit(Context context,String deAndroid, String lsdkVer, String gameCode, String magAccout) {
        HashMap<String, Object> param=RequestParamsFactory.buildInitParams(context,deAndroid,lsdkVer,gameCode,magAccout);
        // The signing key is SECRETTOKEN followed by appKey, so changing either value in AppConfig
        // changes every signature.
        String signParams= HttpParamUtils.signParams(param,AppConfig.SECRETTOKEN+AppConfig.appKey);
        // Adding the request to compositeSubscription is what lets onDestroy cancel it.
        compositeSubscription.add(RetrofitUtil.getInstance().init(signParams, new ProgressSubscriber<>(true,context, new InitCallback(this,context))));
    }
}
