/*
 * Singleton entry point that a game calls to initialise, log in, pay, report role data, exit,
 * share and forward its activity lifecycle events. Login runs from login through
 * loginWithCachedUser, which checks the session, tries an automatic login or opens a login page;
 * results come back through applyLoginResult into handleLoginResult. That method fills static
 * Config fields and posts a message to a handler on the main looper. Most entry points overwrite
 * the shared activity field, while loggedIn, the listeners and the sensor state are static. Call
 * setLoginConfig before login to enable the cached-login path, and call onCreate before onDestroy
 * so a listener exists to unregister.
 */
package com.EldaLio.callback;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;

import com.EldaLio.config.Config;
import com.EldaLio.http.bean.AutoLoginInfo;
import com.EldaLio.http.bean.LoginConfig;
import com.EldaLio.http.bean.LoginResult;
import com.EldaLio.http.bean.SessionInfo;
import com.EldaLio.common.ExitListener;
import com.EldaLio.common.ExtraDataInfo;
import com.EldaLio.common.IPaymentCallback;
import com.EldaLio.common.IPhoneStateCallback;
import com.EldaLio.common.IRealNameCallback;
import com.EldaLio.common.IShareCallback;
import com.EldaLio.common.InitListener;
import com.EldaLio.common.LApplication;
import com.EldaLio.common.LoginListener;
import com.EldaLio.common.LoginMessageInfo;
import com.EldaLio.common.PaymentInfo;
import com.EldaLio.common.ShakeSensorEventListener;
import com.EldaLio.common.UserApiListenerInfo;
import com.EldaLio.util.ActionReporter;
import com.EldaLio.util.AppStateUtil;
import com.EldaLio.utils.LUtils;
import com.EldaLio.utils.DialogUtil;
import com.EldaLio.util.LoginUserStore;
import com.EldaLio.util.PayHelper;
import com.EldaLio.utils.PermissionsUtil;
import com.EldaLio.utils.MResources;
import com.EldaLio.util.ShareHelper;
import com.EldaLio.utils.ToastUtil;
import com.EldaLio.util.UserDataCollector;
import com.EldaLio.util.lifecycle.LifecycleHelper;
import com.EldaLio.module.request.AutoLoginRequest;
import com.EldaLio.module.init.ExtraData;
import com.EldaLio.module.request.InitRequest;
import com.EldaLio.module.request.LoginFlow;
import com.EldaLio.module.damep.DamePData;
import com.EldaLio.module.login.LoginActivity;
import com.EldaLio.module.login.SwitchAccountActivity;
import com.EldaLio.module.point.FloatManger;
import com.EldaLio.module.user.fragment.account.BaseAccountActivity;
import com.EldaLio.user.User;
import com.EldaLio.user.OnLineUser;
import com.EldaLio.user.UserManager;
import com.EldaLio.wight.ExitDialog;
import com.qq.gdt.action.GDTAction;
import com.ss.android.common.applog.TeaAgent;

import java.util.List;

/**
 * Ok公共接口类
 */
public class OkSdk {

    /**
     * Codes for messages posted to the handler. The init, login, pay and other codes run from 0 to
     * 8, and the two dialog-related codes start at 1001, so the two groups never share a value.
     */
    public static final int MSG_LOGIN_RESULT = 1001;
    public static final int MSG_SHOW_NOTICE_DIALOG = 1002;
    public static final int MSG_INIT_SUCCESS = 0;
    public static final int MSG_INIT_FAIL = 1;
    public static final int MSG_LOGIN_SUCCESS = 2;
    public static final int MSG_LOGIN_FAIL = 3;
    public static final int MSG_PAY_SUCCESS = 4;
    public static final int MSG_PAY_FAIL = 5;
    public static final int MSG_LOGOUT = 6;
    public static final int MSG_SHAKE = 7;
    public static final int MSG_REMOTE_LOGIN = 8;

    /**
     * Static, so setUserApiListener replaces it for every caller; the instance-style assignment
     * there writes this same shared field.
     */
    public static UserApiListenerInfo userApiListenerInfo;
    static InitListener initListener;
    public Activity activity;
    /**
     * Bound to the main looper, so every sendMessage variant delivers on the main thread whichever
     * thread posts.
     */
    public Handler handler = new SdkHandler(this, Looper.getMainLooper());
    static LoginListener loginListener;
    /**
     * Set to true by handleLoginResult. It gates submitExtraData, the floating view resume in
     * onResume, and the choice of the switch-account page in startLoginActivity.
     */
    public static boolean loggedIn = false;
    /**
     * Consumed by showWelcome, which resets it to false after one display.
     */
    private static boolean welcomeEnabled = false;

    /**
     * Static and shared across instances; onCreate replaces it, and onDestroy unregisters
     * shakeListener from it.
     */
    private static SensorManager sensorManager;
    private static OkSdk instance = null;
    boolean switchAccountEnabled;
    /**
     * 支付调用过程
     */
    private PayHelper payHelper;
    /**
     * Read by notifyPaymentResult; it stays null until setPaymentCallback is called.
     */
    IPaymentCallback paymentCallback;

    /**
     * Null until setLoginConfig is called; while null, login goes straight to the login page.
     */
    private LoginConfig loginConfig = null;
    private UserDataCollector userDataCollector;
    BaseAccountActivity accountActivity;
    private ShareHelper shareHelper;

    /**
     * Created once per instance and passed to every ActionReporter that onCreate starts.
     */
    private final ActionReporter.ActionCallback actionCallback = new OaidCallback(this);
    ExitDialog exitDialog;
    private ShakeSensorEventListener shakeListener;
    /**
     * 实名认证接口
     */
    private IRealNameCallback realNameCallback = null;

    /**
     * Static bridge that lets the callback helper classes and the login pages reach the private
     * handleLoginResult.
     */
    public static void applyLoginResult(OkSdk sdk, LoginResult loginResult) {
        // Runs the whole login-result pipeline on the given instance, so the caller must pass the
        // singleton that the game uses.
        sdk.handleLoginResult(loginResult);
    }

    static void processLoginMessage(OkSdk sdk, String loginMessage) {
        sdk.handleLoginMessage(loginMessage);
    }

    static void openLoginPage(OkSdk sdk, Activity activity, LoginListener loginListener) {
        sdk.startLoginActivity(activity, loginListener);
    }

    /**
     * 获得SDK提供的主控制入口
     *
     * @return OkSdk 单例
     */
    public static OkSdk getInstance() {

        // A call from another thread is not rejected: the exception is thrown and caught at once,
        // only to print a stack trace, and the instance is still returned.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            try {
                throw new Exception("The OkGameSDK 必须在主线程调用");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Checked twice, outside and inside the class lock, so concurrent first calls create only
        // one instance.
        if (instance == null) {
            synchronized (OkSdk.class) {
                if (instance == null) {
                    instance = new OkSdk();
                }
            }
        }
        return instance;
    }

    //--------------------------------------------------------------------------
    //
    // 发送消息方法
    //
    //--------------------------------------------------------------------------
    public void sendMessage(int what) {
        // obtainMessage reuses a pooled Message bound to this handler instead of allocating a new
        // one.
        Message msg = handler.obtainMessage();
        msg.what = what;
        handler.sendMessage(msg);
    }

    public void sendMessageWithObject(int what, Object object) {
        Message msg = handler.obtainMessage();
        msg.what = what;
        msg.obj = object;
        handler.sendMessage(msg);
    }

    /**
     * The delay is in milliseconds, passed straight to sendMessageDelayed.
     */
    public void sendMessageDelayed(int what, Object object, int delay) {
        Message msg = handler.obtainMessage();
        msg.what = what;
        msg.obj = object;
        handler.sendMessageDelayed(msg, delay);
    }

    //--------------------------------------------------------------------------
    //
    // SDK对外接口方法
    //
    //--------------------------------------------------------------------------

    /**
     * SDK初始化
     *
     * @param activity     上下文
     * @param initListener 初始化接口回调
     */
    public void initWithConfig(final Context activity, String appID, String appKey,
                               final InitListener initListener) {

        // The context must be an Activity, or this cast throws ClassCastException before any
        // request is built.
        this.activity = (Activity) activity;
        this.initListener = initListener;
        InitRequest ir = new InitRequest(activity, appID, appKey);
        // The InitRequest is built before the permission prompt and handed to the callback, which
        // receives the outcome of the READ_PHONE_STATE request.
        PermissionsUtil.requestPermissionAndRejectRemind(this.activity, "android.permission.READ_PHONE_STATE", "获取该权限是为了提升您的游戏体验，禁止权限后将无法继续游戏", new PhoneStatePermissionCallback(this, ir));
    }

    public void init(final Context activity, final InitListener initListener) {
        this.activity = (Activity) activity;
        this.initListener = initListener;
        // Unlike initWithConfig, the app id and key come from Config, and the permission requested
        // is WRITE_EXTERNAL_STORAGE.
        final InitRequest ir = new InitRequest(activity, Config.appId, Config.appKey);
        PermissionsUtil.requestPermissionAndRejectRemind(this.activity, "android.permission.WRITE_EXTERNAL_STORAGE", "获取该权限是为了提升您的游戏体验，禁止权限后将无法继续游戏", new PermissionResultCallback(this, ir));

    }

    /**
     * 用户登录
     *
     * @param activity      上下文
     * @param loginListener 登录接口回调
     */
    public void login(Activity activity, LoginListener loginListener) {
        // Login always goes through the cached-user path, which falls back to the login page when
        // nothing cached applies.
        loginWithCachedUser(activity, loginListener);
    }

    /**
     * 启动登录界面Activity
     *
     * @param activity      上下文
     * @param loginListener 登录接口回调
     */
    private void startLoginActivity(Activity activity, LoginListener loginListener) {
        this.activity = activity;
        // Stored in a static field, so a later login call replaces the listener that any pending
        // result is delivered to.
        this.loginListener = loginListener;

        Intent intent = null;
        // The switch-account page opens only when no user is logged in, switching is enabled, and
        // at least one stored user exists. For example, with loggedIn false, switchAccountEnabled
        // true and two stored users, SwitchAccountActivity opens with showPage 1. Any other
        // combination opens LoginActivity.
        if (!loggedIn && switchAccountEnabled) {
            List<User> userList = LoginUserStore.getLoginUsers();
            if (userList != null && userList.size() > 0) {
                intent = new Intent(activity, SwitchAccountActivity.class);
                intent.putExtra("showPage", 1);
            } else {
                intent = new Intent(activity, LoginActivity.class);
            }
        } else {
            intent = new Intent(activity, LoginActivity.class);
        }

        activity.startActivity(intent);
        // Passing 0 for both animations removes the transition, so the login page appears without
        // a slide or fade.
        activity.overridePendingTransition(0, 0);
    }

    /**
     * 尝试使用上次登录的用户状态来登录
     *
     * @param activity      上下文
     * @param loginListener 登录接口回调
     */
    private void loginWithCachedUser(Activity activity, LoginListener loginListener) {
        // 如果没有loginConfig还是走旧的流程
        if (loginConfig == null) {
            startLoginActivity(activity, loginListener);
        } else {
            // Assumes getSessionInfo is non-null when a loginConfig is set; only the status string
            // is checked for emptiness.
            SessionInfo sessionInfo = loginConfig.getSessionInfo();
            String sessionStatus = sessionInfo.getStatus();
            if (!TextUtils.isEmpty(sessionStatus)) {
                // Status "0" and an empty status both lead to tryAutoLogin. Any other value, such
                // as "1", has LoginFlow check the session first, and LoginCheckCallback handles
                // the outcome.
                if (sessionStatus.equals("0")) {
                    tryAutoLogin(activity, loginListener);
                } else {
                    LoginFlow lf = new LoginFlow(activity);
                    lf.checkSession(sessionInfo,
                            new LoginCheckCallback(this, activity, loginListener));
                }
            } else {
                tryAutoLogin(activity, loginListener);
            }
        }
    }

    /**
     * 尝试自动登录
     *
     * @param activity      上下文
     * @param loginListener 登录回调接口
     */
    final void tryAutoLogin(Activity activity, LoginListener loginListener) {
        // Expects loginConfig to be set already, which loginWithCachedUser guarantees before
        // calling here.
        AutoLoginInfo autoLoginInfo = loginConfig.getAutoLoginInfo();
        // Auto login uses the saved token only when auto-login info exists and its status is 0.
        // Otherwise the user is sent to the login page.
        if (autoLoginInfo != null && autoLoginInfo.getStatus() == 0) {
            AutoLoginRequest req = new AutoLoginRequest(activity);
            req.autoLogin(autoLoginInfo.getToken(), new LoginRetryCallback(this, activity, loginListener));
        } else {
            startLoginActivity(activity, loginListener);
        }
    }

    /**
     * 设置登录配置对象
     *
     * @param loginConfig 登录配置
     */
    public void setLoginConfig(LoginConfig loginConfig) {
        this.loginConfig = loginConfig;
    }

    public void setAccountActivity(BaseAccountActivity accountActivity) {
        this.accountActivity = accountActivity;
    }

    /**
     * 用户支付(充值)
     *
     * @param activity    上下文
     * @param paymentInfo 支付/充值信息
     */
    public void pay(Activity activity, PaymentInfo paymentInfo) {
        this.activity = activity;

        // A null PaymentInfo only shows a toast, and no payment is started.
        if (paymentInfo == null) {
            ToastUtil.toastMsg(activity, "充值接口 PaymentInfo 对象不能为null ");
        } else {

            // checkPaymentParams returns true when something is missing, so the payment starts
            // only when it returns false.
            if (!checkPaymentParams(activity, paymentInfo)) {
                DamePData ph = new DamePData(activity);
                ph.pay(activity, paymentInfo);
            }
        }
    }

    private boolean checkPaymentParams(Activity activity,
                                       PaymentInfo paymentInfo) {
        // Each empty field appends one line to the message. Example: with RoleId and Vip empty,
        // the dialog lists those two lines, then the retry prompt, and the method returns true.
        boolean errorHappened = false;
        StringBuffer sb = new StringBuffer();
        sb.append("充值接口参数缺失:\n ");

        if (TextUtils.isEmpty(paymentInfo.getUserCode())) {
            sb.append("请传入用户ID(UserCode)");
            sb.append("\n");
            errorHappened = true;
        }

        if (TextUtils.isEmpty(paymentInfo.getRoleId())) {
            sb.append("请传入角色id(RoleId)");
            sb.append("\n");
            errorHappened = true;
        }
        if (TextUtils.isEmpty(paymentInfo.getRoleName())) {
            sb.append("请传入角色名(RoleName)");
            sb.append("\n");
            errorHappened = true;
        }

        if (TextUtils.isEmpty(paymentInfo.getServerId())) {
            sb.append("请传入区服id(ServerId)");
            sb.append("\n");
            errorHappened = true;
        }
        if (TextUtils.isEmpty(paymentInfo.getServerName())) {
            sb.append("请传入区服名称(ServerName)");
            sb.append("\n");
            errorHappened = true;
        }
        // Level, Vip, Currency and Balance count as missing only when empty, so callers must pass
        // a value such as "0".
        if (TextUtils.isEmpty(paymentInfo.getLevel())) {
            sb.append("请传入角色等级(Level),无则传入默认值 0");
            sb.append("\n");
            errorHappened = true;
        }

        if (TextUtils.isEmpty(paymentInfo.getVip())) {
            sb.append("请传入vip等级(Vip),无则传入默认值 0");
            sb.append("\n");
            errorHappened = true;
        }
        if (TextUtils.isEmpty(paymentInfo.getCurrency())) {
            sb.append("请传入元宝余额(Currency),无则传入默认值 0");
            sb.append("\n");
            errorHappened = true;
        }
        if (TextUtils.isEmpty(paymentInfo.getBalance())) {
            sb.append("请传入游戏币余额(Balance),无则传入默认值 0");
            sb.append("\n");
            errorHappened = true;
        }

        if (errorHappened) {
            if (TextUtils.isEmpty(sb.toString())) {
            } else {
                sb.append("请补全参数后重试");
                DialogUtil.showTipTwoDialog(activity, sb.toString(), null, "确定");
            }
        }

        return errorHappened;
    }

    /**
     * 退出游戏回调
     *
     * @param activity     上下文
     * @param exitListener 退出游戏回调
     */
    public void exit(final Activity activity, ExitListener exitListener) {
        // The floating view is stopped only while it is not hidden, so that an already hidden view
        // is not stopped again.
        if (!DialogUtil.pointHidden) {
            FloatManger.getInstance().stop();
        }
        // The dialog is built with its listeners for each activity and reused on its later exits.
        if (exitDialog == null || exitDialog.getOwnerActivity() != activity) {
            exitDialog = new ExitDialog(activity,
                    MResources.resourceId(activity, "OkGame_Dialog_theme", "style"), new ExitDialogListener(this, activity, exitListener));
            exitDialog.setOwnerActivity(activity);
            // This listener is attached only when a dialog is first built; a reused dialog keeps
            // the listener it already has.
            exitDialog.setOnDismissListener(new DialogDismissListener(this));
            exitDialog.show();

        } else {
            exitDialog.show();
        }


    }

    /**
     * 处理登录结果
     */
    private void handleLoginResult(LoginResult loginResult) {

        // Any exception while applying the result is printed and posted as a login failure (message 3).
        try {
            if (loginResult != null) {

                // App state is reset before any Config flag is written, so the flags always
                // reflect this result rather than an earlier one.
                AppStateUtil.reset();
                // Status code 0 means yes for real-name status, account status, phone binding and
                // need-real-name alike. A value of 1 for real-name status, for example, sets
                // realNamed to false.
                if (loginResult.getRealNameStatus() == 0) {
                    Config.realNamed = true;
                } else {
                    Config.realNamed = false;
                }
                if (loginResult.getAccountStatus() == 0) {
                    Config.accountNormal = true;
                } else {
                    Config.accountNormal = false;
                }
                if (loginResult.getBindPhoneStatus() == 0) {
                    Config.phoneBound = true;
                    // userPhone is only written when a phone is bound, so an unbound login keeps
                    // the previous value.
                    Config.userPhone = loginResult.getBindPhone();
                } else {
                    Config.phoneBound = false;
                }

                // The stored user name falls back to the account name when the result has no user
                // name. The same rule is applied again to the LoginMessageInfo below.
                if (!TextUtils.isEmpty(loginResult.getUserName())) {
                    UserManager.getInstance().saveUser(loginResult.getUserName(), loginResult.getUserKey(), loginResult.getUserCode());
                } else {
                    UserManager.getInstance().saveUser(loginResult.getAccountName(), loginResult.getUserKey(), loginResult.getUserCode());
                }

                Config.account = loginResult.getAccountName();
                Config.userCode = loginResult.getUserCode();
                Config.userKey = loginResult.getUserKey();
                Config.session = loginResult.getSession();
                Config.EncryptToken = loginResult.getSecretToken();

                // The floating view starts with the activity last stored on this instance, which
                // may be null if no entry point has set it yet.
                FloatManger.getInstance().start(activity);

                LoginMessageInfo loginMessageInfo = new LoginMessageInfo();
                loginMessageInfo.setUserCode(loginResult.getUserCode());
                if (TextUtils.isEmpty(loginResult.getUserName())) {
                    loginMessageInfo.setUserName(loginResult.getAccountName());
                } else {
                    loginMessageInfo.setUserName(loginResult.getUserName());
                }
                loginMessageInfo.setLoginToken(loginResult.getLoginToken());
                loggedIn = true;
                // Cleared on every login, so real-name handling starts again for each new session.
                Config.realNameHandled = false;
                if (loginResult.getNeedRealName() == 0) {
                    Config.needRealName = true;
                } else {
                    Config.needRealName = false;
                }
                // The real-name prompt appears only when the server asks for real names and the
                // user has not verified. The force flag is compared as the string "1", so any
                // other value, or an empty one, gives the dismissible tip instead. A null force
                // flag throws, and the catch below reports the login as failed.
                if (Config.needRealName && !Config.realNamed) {
                    notifyNotRealName();
                    if (loginResult.getForceRealName().equals("1")) {
                        Config.forceRealName = true;
                        DialogUtil.showTipDialog(activity, Config.forceRealNameTip, new AccountActivityOpener(this), "确定", "取消", false);
                    } else {
                        Config.forceRealName = false;
                        // The optional tip appears only when there is an activity and the tip text
                        // is not empty; otherwise nothing is shown.
                        if (activity != null && !TextUtils.isEmpty(Config.realNameTip)) {
                            DialogUtil.showTipTwoDialog(activity, Config.realNameTip, new RealNameTipOpener(this), "确定", false);
                        }
                    }
                } else {
                    handleLoginMessage(loginResult.getLoginMessage());
                }

                // Success is posted even while a real-name dialog is open, so the game gets the
                // login before verification completes.
                sendMessageWithObject(MSG_LOGIN_SUCCESS, loginMessageInfo);
                // Created lazily on the first successful login and reused for later ones.
                if (userDataCollector == null) {
                    userDataCollector = new UserDataCollector();
                }
                userDataCollector.collect(loginResult);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception above becomes a failure message with a fixed text. A null loginResult,
            // however, does nothing and posts no message at all.
            sendMessageWithObject(MSG_LOGIN_FAIL, "登录失败");
        }
    }

    public void notifyNotRealName() {
        if (realNameCallback != null) {
            // Assumes UserManager already holds a user; the callback receives that user's uid.
            realNameCallback.notRealName(UserManager.getInstance().getUser().getUid());
        }
    }

    /**
     * 认证回调接口，通知 app 用户处于已认证状态
     */
    public void notifyRealName(int auth) {
        if (realNameCallback != null) {
            realNameCallback.realName(UserManager.getInstance().getUser().getUid(), auth);
        }
    }

    /**
     * 同步游戏角色信息
     *
     * @param activity      上下文
     * @param extraDataInfo 游戏角色信息
     */
    public void submitExtraData(Activity activity, ExtraDataInfo extraDataInfo) {
        // Becomes true only for the three scenes that require the full field check.
        boolean enterServer = false;
        if (activity != null) {
            if (extraDataInfo == null) {
                ToastUtil.toastMsg(activity, "玩家信息接口 ExtraDataInfo 对象不能为null ");
            } else {
                // Calls made before login are dropped silently, with no toast or dialog.
                if (loggedIn) {
                    if (TextUtils.isEmpty(extraDataInfo.getScene_Id())) {
                        DialogUtil.showTipTwoDialog(activity, "玩家信息接口未传入 scene_id，请确保传入正确的场景。", null, "确定");
                    } else {
                        // 检查场景
                        if (extraDataInfo.getScene_Id().equals("enterServer") ||
                                extraDataInfo.getScene_Id().equals("createRole") ||
                                extraDataInfo.getScene_Id().equals("levelUp")) {
                            enterServer = true;
                        }

                        // Short-circuit: scenes outside the checked three skip validation
                        // entirely. For example, scene "exitGame" is sent as is, while "levelUp"
                        // with an empty RoleName shows the dialog and sends nothing.
                        if (!enterServer || !checkExtraDataParams(activity, extraDataInfo)) {
                            // An empty power value is replaced with "0" before sending, so the
                            // field is never reported empty.
                            if (TextUtils.isEmpty(extraDataInfo.getPower())) {
                                extraDataInfo.setPower("0");
                            }
                            ExtraData edr = new ExtraData();
                            edr.setExtraData(activity, extraDataInfo);

                            // Online role info is saved only on entering a server, and only when
                            // onlineRoleReport is positive.
                            if (extraDataInfo.getScene_Id().equals("enterServer") && Config.onlineRoleReport > 0) {
                                OnLineUser.getInstance().setContext(activity);
                                OnLineUser.getInstance().saveOnLineRoleInfo(extraDataInfo.getServerId(), extraDataInfo.getServerName(), extraDataInfo.getRoleId(), extraDataInfo.getRoleName(), UserManager.getInstance().getUser().getUserName());
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * Mirrors checkPaymentParams but also requires Scene_Id, and returns true when any field is
     * missing.
     */
    private boolean checkExtraDataParams(Activity activity,
                                         ExtraDataInfo extraDataInfo) {
        boolean errorHappened = false;
        StringBuffer sb = new StringBuffer();
        sb.append("玩家信息接口参数缺失:\n");

        if (TextUtils.isEmpty(extraDataInfo.getUserCode())) {
            sb.append("请传入用户ID(UserCode)");
            sb.append("\n");
            errorHappened = true;
        }

        if (TextUtils.isEmpty(extraDataInfo.getScene_Id())) {
            sb.append("请传入场景id(Scene_Id)");
            sb.append("\n");
            errorHappened = true;
        }

        if (TextUtils.isEmpty(extraDataInfo.getRoleId())) {
            sb.append("请传入角色id(RoleId)");
            sb.append("\n");
            errorHappened = true;
        }

        if (TextUtils.isEmpty(extraDataInfo.getRoleName())) {
            sb.append("请传入角色名(RoleName)");
            sb.append("\n");
            errorHappened = true;
        }

        if (TextUtils.isEmpty(extraDataInfo.getServerId())) {
            sb.append("请传入区服id(ServerId)");
            sb.append("\n");
            errorHappened = true;
        }
        if (TextUtils.isEmpty(extraDataInfo.getServerName())) {
            sb.append("请传入区服名称(ServerName)");
            sb.append("\n");
            errorHappened = true;
        }
        if (TextUtils.isEmpty(extraDataInfo.getLevel())) {
            sb.append("请传入角色等级(Level),无则传入默认值 0");
            sb.append("\n");
            errorHappened = true;
        }

        if (TextUtils.isEmpty(extraDataInfo.getVip())) {
            sb.append("请传入vip等级(Vip),无则传入默认值 0");
            sb.append("\n");
            errorHappened = true;
        }
        if (TextUtils.isEmpty(extraDataInfo.getCurrency())) {
            sb.append("请传入元宝余额(Currency),无则传入默认值 0");
            sb.append("\n");
            errorHappened = true;
        }
        if (TextUtils.isEmpty(extraDataInfo.getBalance())) {
            sb.append("请传入游戏币余额(Balance),无则传入默认值 0");
            sb.append("\n");
            errorHappened = true;
        }

        if (errorHappened) {
            if (TextUtils.isEmpty(sb.toString())) {
            } else {
                sb.append("请补全参数后重试");
                DialogUtil.showTipTwoDialog(activity, sb.toString(), null, "确定");
            }
        }

        return errorHappened;
    }

    /**
     * 重置在线角色的保存状态
     */
    public void resetOnlineRoleSave() {
        OnLineUser.getInstance().resetAlreadySave();
    }

    /**
     * 设置用户接口回调
     *
     * @param userApiListenerInfo 用户接口回调
     */
    public void setUserApiListener(UserApiListenerInfo userApiListenerInfo) {
        this.userApiListenerInfo = userApiListenerInfo;
    }

    /**
     * 欢迎页控制
     *
     * @param enabled true:开
     *                false:关
     */
    public void setWelcomeEnabled(boolean enabled) {
        this.welcomeEnabled = enabled;
    }

    public void showWelcome(final Activity activity) {
        if (welcomeEnabled) {
            final ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
            LayoutInflater inflater = activity.getLayoutInflater();
            // The page is inflated with no parent, so it takes its layout parameters from addView
            // on the decor view.
            final ViewGroup welcomePage = (ViewGroup) inflater.inflate(MResources.resourceId(activity, "l_wecome", "layout"), null);
            decorView.addView(welcomePage);

            // Clicks on the page go to this listener, so they do not reach the game views beneath
            // while the page is shown.
            welcomePage.setOnClickListener(new EmptyClickListener(this));

            // Alpha stays at 1 from start to end, so the animation changes nothing visible and
            // acts as a 3000 ms timer. When it ends, its listener receives both the page and the
            // decor view.
            AlphaAnimation flyin = new AlphaAnimation(1f, 1f);
            flyin.setDuration(3000);
            flyin.setAnimationListener(new AnimationRemoveListener(this, welcomePage, decorView));

            welcomePage.startAnimation(flyin);
            // Reset at once, so each enabling shows the page at most once.
            welcomeEnabled = false;


        }
    }

    /**
     * 读取 okAgent 配置值
     *
     * @param activity 上下文
     */
    public String getAgent(Activity activity) {
        return LUtils.getMeteData(activity, "okAgent");
    }

    /**
     * 读取配置值
     *
     * @param activity 上下文
     * @return String Config值
     */
    public String getConfigValue(Activity activity, String configStr) {
        // An empty name shows a toast and returns an empty string without any lookup.
        if (TextUtils.isEmpty(configStr)) {
            ToastUtil.toastMsg(activity, "请传入要获取的参数名");
            return "";
        }

        return LUtils.getMeteData(activity, configStr);
    }

    /**
     * 获取SDK版本号
     *
     * @return 版本号
     */
    public String getSdkVersion() {
        String sdkVersion = LUtils.getMeteData(LApplication.getAppContext(), "okSdkVersion");
        // Falls back to the built-in value when the lookup returns nothing.
        if (TextUtils.isEmpty(sdkVersion)) {
            sdkVersion = "5.3";
        }
        return sdkVersion;
    }

    /**
     * 判断用户是否登录
     *
     * @return true：用户已登录 false：用户未登录
     */
    public boolean isLogin2() {
        // Reads the user object's own login flag, not the static loggedIn set by
        // handleLoginResult.
        return UserManager.getInstance().getUser().isLogin();
    }

    /**
     * 处理登录常用消息
     *
     * @param loginMessage 登录消息
     */
    private void handleLoginMessage(String loginMessage) {

    }

    //--------------------------------------------------------------------------
    //
    // 生命周期方法
    //
    //--------------------------------------------------------------------------

    public void onCreate(Activity activity) {
        try {
            // A listener from an earlier onCreate is unregistered first, so repeated calls do not
            // stack accelerometer listeners.
            if (sensorManager != null && shakeListener != null) {
                sensorManager.unregisterListener(shakeListener);
            }
            sensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
            shakeListener = new ShakeSensorEventListener();
            sensorManager.registerListener(shakeListener,
                    sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                    SensorManager.SENSOR_DELAY_UI);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A new reporter is started on each onCreate, sharing the one actionCallback of this
        // instance.
        ActionReporter ar = new ActionReporter(actionCallback);
        ar.start(activity.getBaseContext());
        LifecycleHelper.register(activity);

    }

    public void onStart(final Activity activity) {

    }


    public void onRestart(Activity activity) {
        if (!DialogUtil.pointHidden) {
            FloatManger.getInstance().stop();
        }
        // Open dialogs are hidden and cancelled whenever the activity restarts or pauses, and they
        // are not restored afterwards.
        DialogUtil.hideAll();
        DialogUtil.cancelAll();
    }

    public void onDestroy(Activity activity) {
        FloatManger.getInstance().destroy(activity);
        try {
            // If onCreate never set the sensor manager, this throws, and the exception is caught
            // and printed.
            sensorManager.unregisterListener(shakeListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onResume(Activity activity) {
        // The floating view resumes only after a login has succeeded.
        if (loggedIn) {
            FloatManger.getInstance().resume();
        }
        // Both analytics reports run only when their Config flags are on; the Tea resume here
        // pairs with the pause in onPause.
        if (Config.gdtEnabled) {
            GDTAction.logAction("START_APP");
        }

        if (Config.teaEnabled) {
            TeaAgent.onResume(activity);
        }

    }

    public void onPause(Activity activity) {
        if (!DialogUtil.pointHidden) {
            FloatManger.getInstance().stop();
        }
        DialogUtil.hideAll();
        DialogUtil.cancelAll();

        if (Config.teaEnabled) {
            TeaAgent.onPause(activity);
        }

    }

    public void onStop(Activity activity) {

    }

    public void onNewIntent(Intent intent) {

    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

        // The helper is created lazily here and in share and dispatchShare, so all three use one
        // instance. Only the request code is passed on.
        if (shareHelper == null) {
            shareHelper = new ShareHelper();
        }
        shareHelper.onActivityResult(activity, requestCode);
    }

    public void onWindowFocus(boolean hasFocus) {

    }

    //--------------------------------------------------------------------------
    //
    // 其他工具方法
    //
    //--------------------------------------------------------------------------

    /**
     * 设置调试模式
     *
     * @param enable true:开
     *               false:关
     */
    public void setDebugMode(boolean enable) {
        Config.debugMode = enable;
    }

    ////////////////////////////////////支付相关/////////////////////////////////////////////

    public void resetPayment() {
        // Lazily creates the helper so that reset is never called on null.
        if (payHelper == null) {
            payHelper = new PayHelper();
        }
        payHelper.reset();
    }

    public void setPaymentCallback(IPaymentCallback callback) {

        if (payHelper == null) {
            payHelper = new PayHelper();
        }
        this.paymentCallback = callback;
    }

    public void notifyPaymentResult(String orderId) {
        // Nothing is delivered unless both an activity and a callback are set. Delivery then runs
        // on the UI thread.
        if (activity != null && paymentCallback != null) {
            activity.runOnUiThread(new PaySuccessRunnable(this, orderId));
        }
    }

    public void share(Activity activity, IShareCallback callback) {
        if (shareHelper == null) {
            shareHelper = new ShareHelper();
        }
        shareHelper.share(activity, callback);
    }

    public void dispatchShare(Activity activity) {
        if (shareHelper == null) {
            shareHelper = new ShareHelper();
        }
        shareHelper.dispatch(activity);
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        // Results must be forwarded here so PermissionsUtil can finish the requests started in
        // init and initWithConfig.
        PermissionsUtil.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    public void checkPhoneBind(final Activity activity, String bindPhone, final IPhoneStateCallback callback) {
        // Relies on phoneBound as set by the last login. When it is true, the callback is posted
        // to the UI thread; when it is false, the dialog appears and the callback is not used.
        if (Config.phoneBound) {
            if (callback != null) {
                activity.runOnUiThread(new PhoneBindRunnable(this, callback));
            }
        } else {
            // An empty prompt is replaced with a default bind-phone question.
            if (TextUtils.isEmpty(bindPhone)) {
                bindPhone = "您的账号没有绑定手机，是否去绑定手机？";
            }
            DialogUtil.showTipDialog(activity, bindPhone, new BindPhoneOpener(this, activity));
        }


    }

    public void openQQCustomerService(Activity activity, String appKey) {
        Intent intent = new Intent();
        // The app key is appended unencoded to the end of the URI.
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D"
                + appKey));
        // If no installed app handles the URI, startActivity throws, and the user sees a toast
        // instead.
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            ToastUtil.toastMsg(activity,
                    "您的手机未安装手Q或安装的版本不支持，请检查后再试");
        }
    }

    public void setRealNameCallback(Activity activity, IRealNameCallback iRealNameCallback) {
        // A later call replaces the earlier callback; the activity argument is not stored.
        this.realNameCallback = iRealNameCallback;
    }

}
