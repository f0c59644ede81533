/*
 * Initialises the SDK. It stores the app id, key, agent and game version in AppConfig, sends a
 * signed init request and reacts to the reply. On success the reply is cached in AppConfig and
 * LSDK, the login and fusion flags are set, and either INITSUCCESS is sent or init is handed to
 * FuseSDK; a crash log on external storage is then uploaded if storage permission allows. On
 * failure an Activity context gets a retry dialog, while other contexts get INITFAIL at once. The
 * three-argument constructor must run before init, since it sets the context, the composite of
 * subscriptions and the AppConfig values the signature uses.
 */
package com.EldaLio.module.init;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.EldaLio.config.AppConfig;
import com.EldaLio.remote.bean.FuseInitDao;
import com.EldaLio.remote.bean.InitDao;
import com.EldaLio.remote.http.RequestParamsFactory;
import com.EldaLio.remote.retrofit.progress.ProgressSubscriber;
import com.EldaLio.remote.retrofit.progress.SubscriberOnNextListener;
import com.EldaLio.remote.retrofit.util.RetrofitUtil;
import com.EldaLio.network.util.HttpParamUtils;
import com.EldaLio.sdk.FuseSDK;
import com.EldaLio.sdk.LSDK;
import com.EldaLio.utils.DialogUtil;
import com.EldaLio.utils.LLog;
import com.EldaLio.utils.LUtils;
import com.EldaLio.utils.PermissionsUtil;
import com.google.gson.Gson;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;

import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class InitData {
    private Context context;
    /**
     * Stays null when the no-argument constructor is used, so calling init needs the
     * three-argument constructor.
     */
    private CompositeSubscription subscriptions = null;

    public InitData() {
    }

    public InitData(Context context, String appID, String appKey) {
        this();
        this.context = context;

        subscriptions = new CompositeSubscription();
        // Runs before any request, so AppConfig already holds the id and key when init signs its
        // parameters.
        loadData(appID, appKey);
    }

    private void loadData(String appID, String appKey) {
        AppConfig.appId = appID;
        AppConfig.appKey = appKey;
        // The agent is read through LUtils.getMeteData with the key "okAgent"; the game version
        // comes from LUtils.getGameVer.
        AppConfig.agent = LUtils.getMeteData(context, "okAgent");
        AppConfig.gameVer = LUtils.getGameVer(context);
    }

    public void init() {
        init(context);
    }

    private void init(Context context) {
        HashMap<String, Object> body = RequestParamsFactory.getInitParamsData(context);
        // Init signs with SECRETTOKEN plus appKey, unlike the payment presenters, which use
        // EncryptToken plus appKey.
        String TDE = HttpParamUtils.signParams(body, AppConfig.SECRETTOKEN + AppConfig.appKey);
        Subscription subscription = RetrofitUtil.getInstance().init(TDE, new ProgressSubscriber<String>(false, context,
                new SubscriberOnNextListener<String>() {
                    @Override
                    public void onNext(String result) {
                        Log.i("sdkInit", "onNext -> initSuccess");
                        InitDao base = new Gson().fromJson(result, InitDao.class);
                        // Gson returns null for an empty reply body, which is then treated as a
                        // failure with an empty message.
                        if (base != null) {
                            initSuccess(base, context);
                        } else {
                            dealWithInitFailed("");
                        }
                    }

                    @Override
                    public void onError(String message) {
                        if (!TextUtils.isEmpty(message)) {
                            // A message such as "isEmulator:text" on an Activity shows a tip
                            // dialog reading "text" and sends no INITFAIL. On a non-Activity
                            // context the full message, prefix included, goes to
                            // dealWithInitFailed.
                            if (message.startsWith("isEmulator:")) {
                                if (context instanceof Activity) {
                                    DialogUtil.showTipDialog((Activity) context, message.substring("isEmulator:".length()), false);
                                } else {
                                    dealWithInitFailed(message);
                                }
                            } else {
                                dealWithInitFailed(message);
                            }
                        } else {
                            dealWithInitFailed(message);
                        }
                    }
                }));
        subscriptions.add(subscription);
    }

    /**
     * Order matters: AppConfig and LSDK hold the reply before setInit sends INITSUCCESS, and the
     * log upload starts only after that.
     */
    final void initSuccess(InitDao base, Context context) {
        AppConfig.cachingInitData(base);
        LSDK.getInstance().setInitDaoForCheckNoticeAndUpdate(base);
        setInit(base, "success");
        checkReadStoragePermissionAndUploadLog(context);
    }

    /**
     * 初始化失败处理
     *
     * @param errorMsg 失败Message
     */
    private void dealWithInitFailed(final String errorMsg) {
        // Without an Activity there is no dialog to show, so the failure is reported at once.
        if (!(context instanceof Activity)) {
            LSDK.getInstance().send(LSDK.INITFAIL, errorMsg);
            return;
        }
        //将初始化失败回调，也放在用户确认失败后回调
        DialogUtil.showTipDialog((Activity) context, "初始化失败：" + errorMsg, new DialogUtil.OnCustomTipListener() {
            @Override
            public void ensure() {
                // Retry reissues the same request with the stored context, adding a new
                // subscription to the composite each time.
                init(context);
            }

            @Override
            public void cancel() {
                // INITFAIL reports failure; setInit sends INITSUCCESS for success.
                LSDK.getInstance().send(LSDK.INITFAIL, errorMsg);
            }
        }, "重试", "取消", true);
    }

    /**
     * 检查读取外部存储权限--上传日志时需要用到
     *
     * @param tempContext Activity生命周期
     */
    private void checkReadStoragePermissionAndUploadLog(final Context tempContext) {
        if (!(tempContext instanceof Activity)) {
            // Without an Activity no permission can be requested, so no log is uploaded.
            return;
        }
        // Three outcomes are possible. If no runtime request is needed or the permission is
        // already held, the log uploads at once. If the user denies, one reminder follows, and the
        // log uploads only if that reminder ends in a grant; a second denial ends without an
        // upload.
        if (PermissionsUtil.isNeedToRequestPermission((Activity) tempContext)) {
            if (!PermissionsUtil.checkSelfPermission((Activity) tempContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                PermissionsUtil.requestPermission((Activity) tempContext, Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionsUtil.IOnPermissionCallback() {
                    @Override
                    public void onPermissionGranted() {
                        uploadLog();
                    }

                    @Override
                    public void onPermissionDenied() {
                        PermissionsUtil.remindPermissionUsage((Activity) tempContext, "拒绝该权限，下次登录将无法使用自动登录功能", Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                new PermissionsUtil.IOnPermissionCallback() {
                                    @Override
                                    public void onPermissionGranted() {
                                        uploadLog();
                                    }

                                    @Override
                                    public void onPermissionDenied() {
                                    }
                                });
                    }
                });
            } else {
                uploadLog();
            }
        } else {
            uploadLog();
        }
    }

    /**
     * 读取log文件，并上传到 服务器
     */
    private void uploadLog() {
        try {
            // The log is read from a fixed path under the external storage root.
            String file_name = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Lgame/crash_log_file_name.log";
            final File logFile = new File(file_name);
            if (logFile.exists()) {   // 如果文件存在
                String readOutStr = null;
                DataInputStream dis = null;
                try {
                    dis = new DataInputStream(new FileInputStream(logFile.getAbsolutePath()));
                    try {
                        long len = logFile.length();
                        // A file longer than Integer.MAX_VALUE bytes cannot fit in one array. The
                        // IOException leaves readOutStr null, so nothing is uploaded. Any other
                        // read failure ends the same way and logs the same message.
                        if (len > Integer.MAX_VALUE) throw new IOException("日志文件内容太长");
                        byte[] bytes = new byte[(int) len];
                        dis.readFully(bytes);
                        readOutStr = new String(bytes, "UTF-8");
                    } finally {
                        dis.close();
                    }
                } catch (IOException e) {
                    LLog.e("日志文件内容太长");
                }
                // An empty or unreadable file is skipped and left in place.
                if (!TextUtils.isEmpty(readOutStr)) {
                    LLog.e("奔溃日志内容 start ： \n" + readOutStr + "\n  奔溃日志  end.");
                    HashMap<String, Object> body = RequestParamsFactory.getCrashLogParamsData(context, readOutStr);
                    String TDE = HttpParamUtils.signParams(body, AppConfig.SECRETTOKEN + AppConfig.appKey);
                    Subscription subscription = RetrofitUtil.getInstance().uploadCrashLog(TDE, new Subscriber<String>() {
                        @Override
                        public void onNext(String s) {
                            // The log file is deleted only after the server answers in onNext, so
                            // a failed upload keeps the file for the next init.
                            LLog.e("onNext  上传日志文件成功，返回 = " + s);
                            //删除已经上传的文件
                            logFile.delete();
                        }

                        @Override
                        public void onError(Throwable e) {
                            LLog.e("onError  上传日志文件失败 = " + e.getMessage());
                        }

                        @Override
                        public void onCompleted() {

                        }
                    });
                    CompositeSubscription subscriptions = new CompositeSubscription();
                    subscriptions.add(subscription);
                }
            }
        } catch (Exception e) {
            // Any other exception during reading or sending is printed and otherwise ignored, so a
            // successful init is not affected.
            e.printStackTrace();
        }
    }

    private void setInit(InitDao base, String message) {
        LLog.e("初始化成功  === " + base.toString());
        // Only the exact string "true" counts as logged in. Any other value, null included, clears
        // isLogin and stores the simulator message.
        if ("true".equals(base.getLogin())) {
            AppConfig.isLogin = true;
        } else {
            AppConfig.isLogin = false;
            AppConfig.simulatorMsg = base.getSimulatorMsg();
        }
        // On the fusion channel, init is handed to FuseSDK and INITSUCCESS is not sent here.
        // getFuseInit must be non-null for this path.
        if (AppConfig.Fusion.equals(base.getChannel())) {
            AppConfig.isFusion = true;
            FuseInitDao fuseInitDao = base.getFuseInit();
            fuseInitDao.setH5Link(base.getH5LoginLink());
            FuseSDK.getInstance().init(context, fuseInitDao);
        } else {
            // initSuccess always passes "success", so a non-fusion init always sends INITSUCCESS.
            if (message.equals("success")) {
                LSDK.getInstance().send(LSDK.INITSUCCESS, message);
            }
        }
    }

    /**
     * The init reply handler of InitData with the two outer values it captures: the InitData that
     * posted the request and the context the request was made with.
     */
    static class InitReplyHandler {
        final InitData initData;
        final Context context;

        InitReplyHandler(InitData initData, Context context) {
            this.initData = initData;
            this.context = context;
        }
    }
}
