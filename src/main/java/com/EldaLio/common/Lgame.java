/*
 * Static entry point for the game. Each call is forwarded to the LSDK singleton, the FuseSDK
 * singleton or both, with guards in front. Lifecycle hooks, logout, exit and real-name queries go
 * to FuseSDK; login, payment, sharing and agent lookups go to LSDK. init should run first, because
 * login checks AppConfig.isInit and, while it is false, waits for initialization to succeed.
 * Payment, extra data, role-out, sharing and the public-account call are checked against
 * UserManager's login state, and getLoginState chooses its source from AppConfig.isFusion.
 */
package com.EldaLio.common;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.EldaLio.config.AppConfig;
import com.EldaLio.sdk.FuseSDK;
import com.EldaLio.sdk.LSDK;
import com.EldaLio.user.UserManager;
import com.EldaLio.utils.ToastUtil;

public class Lgame {

    //保存初始化监听接口
    private static InitListener initListener;


    /**
     * @param app           当前Activity
     * @param appId         游戏ID
     * @param appKey        游戏后台密钥
     * @param initListener  初始化接口
     */
    public static void init(final Activity app, String appId, String appKey, InitListener initListener) {

        // The welcome screen is started before the SDK interface is initialised, so it is already
        // showing while initialisation runs.
        LSDK.startWelcome(app);

        LSDK.getInstance().initInterface(app, appId, appKey, initListener);


        Lgame.initListener = initListener;

    }

    /**
     * 登录接口
     *
     * @param activity      activity
     * @param loginListener 登录监听器
     */
    public static void login(final Activity activity, final LoginListener loginListener) {
        // Before init has finished, the login request is parked on an init-status listener instead
        // of being sent at once.
        if (!AppConfig.isInit) {
            LSDK.getInstance().listenInitStatus(new InitListener() {
                @Override
                public void initSuccess(String result) {
                    // Posts the login to the Activity's UI thread, so it runs there whichever
                    // thread reports init success.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LSDK.getInstance().login(activity, loginListener);
                        }
                    });
                }

                @Override
                public void fail(String s) {

                }
            });
        } else {
            // Only this already-initialised branch registers the listener through setLoginListener
            // before logging in.
            LSDK.getInstance().setLoginListener(loginListener);
            LSDK.getInstance().login(activity, loginListener);
        }
    }

    // 注销账号
    public static void logout(Activity act) {
        // Logout goes through FuseSDK, not LSDK, even though login goes through LSDK.
        FuseSDK.getInstance().logout(act);
    }


    /**
     * 聚合支付接口
     *
     * @param activity    activity
     * @param paymentInfo paymentInfo
     */
    public static void payment(final Activity activity, final PaymentInfo paymentInfo) {
        // If no user is logged in, the payment is dropped after a short toast, and no payment
        // callback is fired.
        if (UserManager.getInstance().isLogin()) {
            LSDK.getInstance().payment(activity, paymentInfo);
        } else {
            Toast.makeText(activity, "请先登录", Toast.LENGTH_SHORT).show();
        }
    }

    // 退出游戏 提供场景
    public static void exit(Activity act, ExitListener exit) {
        FuseSDK.getInstance().exit(act, exit);
    }

    /**
     * 聚合接口回调
     *
     * @param listener 用户接口返回监听
     */
    public static void setUserListener(UserApiListenerInfo listener) {
        // Registered with both SDKs, so user events from either path reach the same listener.
        LSDK.getInstance().setUserListener(listener);
        FuseSDK.getInstance().setUserListener(listener);
    }

    /**
     * 监听返回键
     */
    public static void onBackPressed() {
        FuseSDK.getInstance().onBackPressed();
    }


    // 游戏传入Activity 宿主 Activity 生命周期
    public static void onCreate(Activity activity) {
        // These hooks must be called from the matching callbacks of the host Activity; each one
        // forwards only to FuseSDK.
        FuseSDK.getInstance().onCreate(activity);
    }

    public static void onStop(Activity activity) {
        FuseSDK.getInstance().onStop(activity);
    }

    public static void onStart(Activity activity) {
        FuseSDK.getInstance().onStart(activity);
    }

    public static void onDestroy(Activity activity) {
        FuseSDK.getInstance().onDestroy(activity);
    }

    public static void onResume(Activity activity) {
        FuseSDK.getInstance().onResume(activity);
    }

    public static void onPause(Activity activity) {
        FuseSDK.getInstance().onPause(activity);
    }

    public static void onRestart(Activity activity) {
        FuseSDK.getInstance().onRestart(activity);
    }

    public static void onNewIntent(Intent intent) {
        FuseSDK.getInstance().onNewIntent(intent);
    }


    /**
     * 设置游戏扩展数据
     *
     * @param activity      activity
     * @param extraDataInfo extraDataInfo
     */
    public static void setExtraData(Activity activity, final ExtraDataInfo extraDataInfo) {
        // When no user is logged in, the data is discarded without any message.
        if (UserManager.getInstance().isLogin()) {
            FuseSDK.getInstance().setExtData(activity, extraDataInfo);
        }
    }

    /**
     * 用户下线通知
     */
    public static void roleOut() {
        // Like setExtraData, this is a silent no-op when no user is logged in.
        if (UserManager.getInstance().isLogin()) {
            LSDK.roleOut();
        }
    }


    public static void onWindowFocusChanged(boolean hasFocus) {
    }


    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Both SDKs see every result, FuseSDK first, so each must ignore request codes that are
        // not its own.
        FuseSDK.getInstance().onActivityResult(activity, requestCode, resultCode, data);
        LSDK.getInstance().onActivityResult(activity, requestCode, resultCode, data);
    }

    /**
     * 控制欢迎界面
     *
     * @param isSee 是否显示欢迎界面
     */
    public static void setWelcome(boolean isSee) {
        LSDK.setWelcome(isSee);
    }

    public static String getAgent(Activity activity) {
        return LSDK.getInstance().getAgent(activity);
    }

    /**
     * Does nothing for an empty message. Otherwise it throws a RuntimeException when LSDK holds no
     * Activity and shows a toast when it does; it returns "" in every non-throwing case.
     */
    private static String toastOrThrowException(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            if (LSDK.getInstance().mActivity == null) {
                throw new RuntimeException(msg);
            } else {
                ToastUtil.toastMsg(LSDK.getInstance().mActivity, msg);
            }
        }
        return "";
    }


    /**
     * 获取聚合字段
     *
     * @param activity activity
     * @param type     字段名
     * @return 聚合字段值
     */
    public static String getFuseAgent(Activity activity, String type) {
        // A null activity returns "" without a toast, while an empty type shows a toast and also
        // returns "".
        if (activity != null) {
            if (TextUtils.isEmpty(type)) {
                Toast.makeText(activity, "请传入要获取的参数名", Toast.LENGTH_SHORT).show();
                return "";
            }
            return LSDK.getInstance().
                    getFuseAgent(activity,
                            type);
        } else {
            return "";
        }
    }

    /**
     * 获取默认的聚合渠道
     *
     * @param activity activity
     * @return 聚合字段值
     */

    public static String getFuseAgent(Activity activity) {
        if (activity != null) {
            // Reads the default key "okFuseAgent"; getFuseAgent(activity, "okFuseAgent") gives the
            // same result.
            return LSDK.getInstance().
                    getFuseAgent(activity, "okFuseAgent");
        } else {
            return "";
        }
    }

    /**
     * 获取版本号
     *
     * @return 版本号
     */

    public static String getVersion() {
        return LSDK.getInstance().getVersion();
    }


    /**
     * 第三方获取登录状态
     */
    public static boolean getLoginState() {
        // AppConfig.isFusion decides which SDK owns the login state, so the two SDKs are never
        // both consulted.
        if (AppConfig.isFusion) {
            return FuseSDK.getInstance().getLoginState();
        } else {
            return LSDK.getInstance().getLoginState();
        }
    }

    /**
     * The body is empty, so the flag has no effect.
     */
    public static void closeChangeAccount(boolean b) {

    }

    public static void setPaymentCallback(IPaymentCallback paymentCallback) {
        // A null callback is ignored, so any callback set earlier stays in place.
        if (paymentCallback != null)
            LSDK.getInstance().setIPaymentCallback(paymentCallback);
    }


    /**
     * 转发Activity的权限请求结果
     */
    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        // With a null activity the permission result is dropped and not forwarded.
        if (activity != null)
            LSDK.getInstance().onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }


    /**
     * 分享UI
     *
     * @param act       act
     * @param title     title
     * @param content   content
     * @param shareType shareType
     */
    @Deprecated
    public static void shareByType(Activity act, String title, String content, int shareType) {
    }


    /**
     * 分享到QQ
     */

    public static void share(Activity activity, IShareCallback shareCallback) {
        // A null activity throws here, while wxPublicAccount silently returns in the same case.
        if (activity == null) {
            throw new RuntimeException("shareToQQ接口请传入的Activity不能为空");
        }
        if (UserManager.getInstance().isLogin()) {
            LSDK.getInstance().share(activity, shareCallback);
        } else {
            ToastUtil.toastMsg(activity, "请先登录");
        }
    }

    /**
     * 微信公众号
     */
    public static void wxPublicAccount(Activity activity) {
        if (activity == null) {
            return;
        }
        if (UserManager.getInstance().isLogin()) {
            LSDK.getInstance().wxPublicAccount(activity);
        } else {
            ToastUtil.toastMsg(activity, "请先登录");
        }
    }

    /***
     * 查询是否有绑定手机，直接回调已绑定
     * @param activity activity
     * @param openDialogMsg 提示信息
     * @param callback    回调
     */
    public static void isBindPhone(Activity activity, String openDialogMsg, IPhoneStateCallback callback) {
        // Only the activity is checked; a non-null callback is invoked at once on the caller's
        // thread.
        if (activity == null) {
            throw new RuntimeException("isBindPhone接口传入的Activity不能为空");
        }
        if (callback != null) {
            callback.hadBindPhone();
        }

    }

    /**
     * 加QQ官方群
     *
     * @param activity activity
     * @param data     QQ群组Key
     */
    public static void addQGroup(Activity activity, String data) {
        if (activity == null) {
            throw new RuntimeException("isBindPhone接口传入的Activity不能为空");
        }
        // An empty or null key shows a toast and makes no LSDK call.
        if (TextUtils.isEmpty(data)) {
            ToastUtil.toastMsg(activity, "未传入QQ群组Key，请联系技术");
        } else {
            LSDK.getInstance().addQGroup(activity, data);
        }
    }

    /**
     * 检测是否实名
     *
     * @param activity activity
     */
    public static void isReal(Activity activity, IRealNameCallback callback) {
        // A null activity or callback returns silently, so the caller never receives a result.
        if (activity == null || callback == null) {
            return;
        }
        FuseSDK.getInstance().isReal(activity, callback);

    }

    /**
     * 显示实名页面，只校验activity参数
     *
     * @param activity activity
     */
    public static void showRealNamePage(Activity activity) {
        if (activity == null) {
            throw new RuntimeException("showRealNamePage 接口请传入Activity");
        }

    }

    /**
     * 游戏可以调用该接口，查询用户的防沉迷状态。
     *
     * @param act      act
     * @param callback callback
     */
    public static void fetchRealNameStatus(Activity act, IRealNameCallbackAdapter callback) {
        // A null callback skips the query entirely, but a null act still throws first.
        if (act == null) {
            throw new RuntimeException("fetchRealNameStatus 接口请传入Activity");
        }
        if (callback != null) {
            FuseSDK.getInstance().fetchRealNameStatus(act, callback);
        }

    }

    /**
     * 游戏可以调用该接口，请求显示实名认证页面。
     *
     * @param act      act
     * @param message  message
     * @param callback callback
     */
    public static void showRealNamePage(Activity act, String message, IRealNameCallbackAdapter callback) {
        // A null callback means the page is not requested at all.
        if (act == null) {
            throw new RuntimeException("showRealNamePage 接口请传入Activity");
        }
        if (callback != null) {
            FuseSDK.getInstance().showRealNamePage(act, message, callback);
        }

    }

}
