/*
 * Bridges the game to the QuickSDK channel classes for init, login, payment, role reporting, exit
 * and the activity lifecycle. onCreate registers the channel init notifier, asks for runtime
 * permissions and starts Sdk.init. init waits through an ISDKInitSuccess callback until that
 * notifier fires, then reports INITSUCCESS or INITFAIL through LSDK.send and registers the login,
 * logout, switch-account and pay notifiers. Channel logins go to the private login, which signs
 * the parameters and posts them to the server, then forwards the parsed LoginResult. Until the
 * init notifier reports success, init only waits or shows a failure dialog, login returns early
 * and payment shows a toast.
 */
package com.EldaLio.sdk;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.EldaLio.common.ExitListener;
import com.EldaLio.common.ExtraDataInfo;
import com.EldaLio.common.IRealNameCallback;
import com.EldaLio.common.IRealNameCallbackAdapter;
import com.EldaLio.common.UserApiListenerInfo;
import com.EldaLio.config.AppConfig;
import com.EldaLio.http.bean.LoginResult;
import com.EldaLio.remote.bean.DamePOrderDao;
import com.EldaLio.remote.bean.FuseInitDao;
import com.EldaLio.remote.http.RequestParamsFactory;
import com.EldaLio.remote.retrofit.progress.ProgressSubscriber;
import com.EldaLio.remote.retrofit.progress.SubscriberOnNextListener;
import com.EldaLio.remote.retrofit.util.RetrofitUtil;
import com.EldaLio.network.util.HttpParamUtils;
import com.EldaLio.user.UserManager;
import com.EldaLio.utils.DialogUtil;
import com.EldaLio.utils.LUtils;
import com.EldaLio.utils.PermissionsUtil;
import com.google.gson.Gson;
import com.quicksdk.Extend;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class FuseSDK {

    private static FuseSDK instance = null;

    /**
     * Instance fields belong to whichever object is used. A directly constructed FuseSDK shares
     * only the static listener and role creation time with the singleton from getInstance.
     */
    public FuseSDK() {
    }

    Context mContext;
    String[] mProductKeys = null;
    /**
     * Set by the switch-account notifier. The next login(Activity) call logs in with it directly
     * instead of opening the channel login, and then clears it.
     */
    UserInfo mSwitchUserInfo = null; // 记录切换后的userINfo
    public static final String TAG = "shengtai-SDK";
    private boolean isOkClickLogout = false; // 记录sdk退出登录接口是否被点击
    /**
     * Static, so it can be set before getInstance runs. It receives onLogout("logout") from
     * logout(), from the channel logout notifier and from a successful account switch.
     */
    private static UserApiListenerInfo userlistenerinfo;
    /**
     * Holds the callback that init registers while the channel init result is pending. The init
     * notifier set up in onCreate invokes it.
     */
    private ISDKInitSuccess mIsdkInitSuccess = null; //记录初始化回调注册实例
    /**
     * 退出
     */
    private ExitListener mExitListener;
    /**
     * Saved by exit() so that both exit() and the exit notifier can finish this activity before
     * ending the process.
     */
    private Activity mExitActivity;
    /**
     * Toast posts to this activity's UI thread. Until onCreate has run it is null, and toasts are
     * dropped.
     */
    private Activity onCreateActivity;
    /**
     * isInitFinished becomes true only on channel init success and is cleared when the user
     * cancels an init-failure dialog. isInitFailed is set on channel init failure and is not reset
     * anywhere here.
     */
    boolean isInitFinished,isInitFailed;
    /**
     * The channel's init failure message, shown in the init-failure dialogs.
     */
    String initFailedMessage = "";

    /**
     * 角色创建时间
     */
    private static String roleCreateTime = "";

    /**
     * 获取单例
     *
     * @return
     */
    public static FuseSDK getInstance() {
        // The thread check only prints a stack trace. The instance is still created and returned
        // when the caller is off the main thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // sdk必须在主线程中调用
            try {
                throw new Exception("The SDK must use in the main thread");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (instance == null) {
            // The lock taken is the LSDK class object, not FuseSDK's.
            synchronized (LSDK.class) {
                if (instance == null) {
                    instance = new FuseSDK();
                }
            }
        }
        return instance;
    }

    /**
     * 是否已登录接口
     * @return
     */
    public boolean getLoginState() {
        // Returns true unconditionally; no login state is tracked by this class.
        return true;
    }

    /**
     * Expects context to be an Activity, because the failure dialogs cast it. If the channel has
     * not reported init yet, it registers a callback that calls init again with the same arguments
     * on success. By then isSdkInitCall is true, so the second pass takes the else branch.
     */
    public void init(final Context context, FuseInitDao initDao) {
        mContext = context;
       // isSdkInitCall is set by both the success and the failure callback of the init notifier,
       // so it records only that a result has arrived.
       if (!isSdkInitCall){
           // 渠道SDK尚未返回初始化结果，等待回调后再次执行
           setISdkInitSuccessListener(new ISDKInitSuccess() {
               @Override
               public void invokeInitSuccess() {
                   init(context,initDao);
               }

               @Override
               public void invokeInitFailed(String failedMessage) {
                   // initFailedMessage is assigned before this callback runs, so it equals
                   // failedMessage. The retry button only shows a toast. Cancel clears
                   // isInitFinished and sends INITFAIL.
                   DialogUtil.showTipDialog((Activity) mContext, "初始化失败：" + initFailedMessage, new DialogUtil.OnCustomTipListener() {
                       @Override
                       public void ensure() {
                           Toast("请重新启动游戏");
                       }

                       @Override
                       public void cancel() {
                           isInitFinished = false;
                           LSDK.getInstance().send(LSDK.INITFAIL,"初始化失败");
                       }
                   }, "重试", "取消", false);
               }
           });
       }else {
           // This branch shows the failure dialog when the channel init failed, or when
           // isInitFinished was cleared by an earlier cancel.
           if (!isInitFailed && isInitFinished){
               String productKeys = initDao.getProductKeys();
               if (!TextUtils.isEmpty(productKeys)){
                   Log.i(TAG, "init: ProductKeys="+ productKeys);
                   // Example: "a,b" gives ["a","b"], and "a" gives the single-element array ["a"].
                   // These keys are matched against order subjects in payment.
                   if (productKeys.contains(",")){
                       mProductKeys = productKeys.split(",");
                   }else {
                       mProductKeys = new String[1];
                       mProductKeys[0] = productKeys;
                   }
               }
               // INITSUCCESS means success. It carries the H5 link when the server configured
               // one, otherwise a plain success text.
               if (!TextUtils.isEmpty(initDao.getH5Link())){
                   LSDK.getInstance().send(LSDK.INITSUCCESS,initDao.getH5Link());
               }else {
                   LSDK.getInstance().send(LSDK.INITSUCCESS,"初始化成功");
               }
           }else {
               DialogUtil.showTipDialog((Activity) mContext, "初始化失败：" + initFailedMessage, new DialogUtil.OnCustomTipListener() {
                   @Override
                   public void ensure() {
                       Toast("请重新启动游戏");
                   }

                   @Override
                   public void cancel() {
                       isInitFinished = false;
                       LSDK.getInstance().send(LSDK.INITFAIL,"初始化失败");
                   }
               }, "重试", "取消", false);
           }
           // These notifiers are registered on every pass through the else branch, whether init
           // was reported as a success or as a failure.
           QuickSDK.getInstance().setLoginNotifier(new LoginNotifier() {
               //this......登录成功后的回调
               @Override
               public void onSuccess(UserInfo userInfo) {
                   if (userInfo!=null){
                       String uid = userInfo.getUID();
                       String userName = userInfo.getUserName();
                       String token =  userInfo.getToken();
                       int channelCode = Extend.getInstance().getChannelType();
                       // The channel type is turned into a string and sent with the channel uid,
                       // token and user name to the server login.
                       login(mContext,uid,token,userName,channelCode+"");
                   }else {
                       Toast("登录返回UserInfo为空，需联系渠道人员");
                       mSwitchUserInfo = null;
                       // mSwitchUserInfo is cleared first, so login(Activity) opens the channel
                       // login UI again instead of reusing a stored user.
                       login((Activity) mContext);
                   }
               }

               //this......登录被取消的回调
               @Override
               public void onCancel() {
                   mSwitchUserInfo = null;
                   // A cancelled login reopens the channel login straight away.
                   login((Activity)mContext);
               }

               //this......登录失败后的回调
               @Override
               public void onFailed(String message, String ex) {
                   // Both buttons do the same thing: they clear any stored switch user and restart
                   // the channel login.
                   DialogUtil.showTipDialog((Activity) mContext, "登录失败：" + message, new DialogUtil.OnCustomTipListener() {
                       @Override
                       public void ensure() {
                           mSwitchUserInfo = null;
                           login((Activity) mContext);
                       }

                       @Override
                       public void cancel() {
                           mSwitchUserInfo = null;
                           login((Activity) mContext);
                       }
                   }, "重新登录", "取消", false);
               }
           });

           QuickSDK.getInstance().setLogoutNotifier(new LogoutNotifier() {
               //this......注销成功后的回调
               @Override
               public void onSuccess() {
                   Log.e("切换登录", "onSuccess: 111" );
                   // A channel logout drops any pending switched user before telling the game
                   // listener, so the next login shows the channel UI.
                   mSwitchUserInfo = null;
                   if(userlistenerinfo !=null ){
                       userlistenerinfo.onLogout("logout");
                   }
               }

               //this......注销失败后的回调
               @Override
               public void onFailed(String message, String ex) {
                   Toast("切换失败：" + message);
               }
           });
           // 切换登录的时候调用
           QuickSDK.getInstance().setSwitchAccountNotifier(new SwitchAccountNotifier() {
               // 切换账号成功的回调
               @Override
               public void onSuccess(UserInfo userInfo) {
                   if (userInfo != null) {
                       Log.e("切换登录", "onSuccess: 222" );
                       // The new account is stored and the game is told to log out. The game's
                       // next login(Activity) call then uses this stored user for the server login
                       // without another channel login screen.
                       mSwitchUserInfo = userInfo;
                       if(userlistenerinfo !=null ){
                           userlistenerinfo.onLogout("logout");
                       }
                   }

               }

               // 取消切换的回调
               @Override
               public void onCancel() {

               }

               // 切换账号失败的回调
               @Override
               public void onFailed(String message, String ex) {
                   Toast("切换失败：" + message);
               }
           });

           //this......支付结果通知的回调
           QuickSDK.getInstance().setPayNotifier(new PayNotifier() {
               @Override
               public void onSuccess(String sdkOrderID, String cpOrderID, String extrasParams) {

                   Log.i(TAG, "onSuccess: 支付成功" );
                   // The CP order ID is the payload of PAYSUCCESS. Cancellation sends nothing to
                   // LSDK, and failure is only logged.
                   LSDK.getInstance().send(LSDK.PAYSUCCESS, cpOrderID);
               }

               @Override
               public void onCancel(String cpOrderID) {
               }

               @Override
               public void onFailed(String cpOrderID, String message, String ex) {
                   Log.i(TAG, "onSuccess: 支付失败："+message);
               }
           });

       }
    }

    public void login(final Activity activity) {
        // Login calls are ignored until the channel init succeeds.
        if (!isInitFinished){
            return;
        }
         if (mSwitchUserInfo != null) {
             Log.e("登录1", "login: call ..." );

             String uid = mSwitchUserInfo.getUID();
             String token =  mSwitchUserInfo.getToken();
             String userName = mSwitchUserInfo.getUserName();
             int channelCode = Extend.getInstance().getChannelType();
             login(activity,uid,token,userName,channelCode+"");
             // Cleared after use, so a switched account is used for exactly one server login.
             mSwitchUserInfo = null;
         } else {
             Log.e("登录2", "login: call ..." );
             User.getInstance().login(activity);
         }
    }

    /**
     * Expects context to be an Activity, because pay casts it. It builds role and order info from
     * the server order object and then hands both to Payment.pay.
     */
    public void payment(Context context, DamePOrderDao damePOrderDao) {
        if (isInitFinished){
        GameRoleInfo mGameRoleInfo = new GameRoleInfo();
        mGameRoleInfo.setServerID(damePOrderDao.getServerId());// 【必接】区服ID
        mGameRoleInfo.setServerName(damePOrderDao.getServerName());// 【必接】区服名称
        mGameRoleInfo.setGameRoleName(damePOrderDao.getRoleName()); // 【必接】游戏中所使用的角色名称
        mGameRoleInfo.setGameRoleID(damePOrderDao.getRoleId());// 【必接】角色ID，不能为0
        mGameRoleInfo.setGameUserLevel(damePOrderDao.getLevel());// 【必接】游戏等级
        mGameRoleInfo.setVipLevel(damePOrderDao.getVip()); // 【必接】VIP 等级
        mGameRoleInfo.setGameBalance(damePOrderDao.getBalance()); // 【必接】用户游戏币余额
        mGameRoleInfo.setPartyName("无"); // 【必接】用户所在帮派，
        // roleCreateTime holds the value from the last setExtData call, or an empty string if none
        // was made.
        mGameRoleInfo.setRoleCreateTime(roleCreateTime); // 【必接】用户创建角色的时间

        OrderInfo mOrderInfo = new OrderInfo();
        mOrderInfo.setCpOrderID(damePOrderDao.getOrderId());// 【必接】CP订单号
        String subject = damePOrderDao.getSubject();
        mOrderInfo.setGoodsDesc(subject);// 【必接】商品描述
        boolean isKeyMatched = false;
       String matchedKey="";
        // An empty or null subject makes no payment and only shows a toast.
        if (!TextUtils.isEmpty(subject)) {
            // 根据后台配置返回的商品关键字匹配商品名称，匹配上时从商品描述中提取数量

            if (mProductKeys != null && mProductKeys.length > 0) {
                // The first configured key contained in the subject wins, in the order the keys
                // were listed.
                for (String key : mProductKeys) {
                      if (subject.contains(key)){
                          isKeyMatched = true;
                          matchedKey = key;
                          break;
                      }
                }
            }
            if (isKeyMatched) {
                // The first run of digits becomes the count. Example: subject "300 gems" with key
                // "gems" gives count 300 and goods name "gems". With no digits, neither count nor
                // goods name is set. A digit run too large for an int makes Integer.valueOf throw
                // NumberFormatException.
                Pattern p = Pattern.compile("\\d+");
                Matcher m = p.matcher(subject);
                if (m.find()) {
                    String group = m.group();
                    Log.i(TAG, "payment: 匹配数字=" + group);
                    Log.i(TAG, "payment: 匹配关键字=" + matchedKey);
                    mOrderInfo.setCount(Integer.valueOf(group)); // 【必接】商品购买数量，大于0的整数
                    mOrderInfo.setGoodsName(matchedKey);// 【必接】商品名称
                }
            }else {
                // Without a key match the goods name is chosen from fixed words, with "月卡" also
                // used as the default, and the count is always 1.
                if (subject.contains("礼包")){
                    Log.i(TAG, "payment: 礼包");
                    mOrderInfo.setGoodsName("礼包");// 【必接】商品名称
                }else if (subject.contains("基金")){
                    Log.i(TAG, "payment: 基金");
                    mOrderInfo.setGoodsName("基金");// 【必接】商品名称
                }else if (subject.contains("月卡")){
                    Log.i(TAG, "payment: 月卡");
                    mOrderInfo.setGoodsName("月卡");// 【必接】商品名称
                }else {
                    mOrderInfo.setGoodsName("月卡");// 【必接】商品名称
                }
                mOrderInfo.setCount(1); // 【必接】商品购买数量，大于0的整数
            }
            // 只取金额的整数部分
            String amountStr = damePOrderDao.getAmount();
            double amount = 0;
            // "30", "30.00" and "30.99" all give 30. A value starting with "." leaves an empty
            // string, and Double.valueOf throws NumberFormatException.
            if (!TextUtils.isEmpty(amountStr)) {
                if (amountStr.contains(".")) {
                    amountStr = amountStr.substring(0, amountStr.indexOf("."));
                }
                // Example: "30.99" is cut to "30" and parsed as 30.0. An empty or null amount
                // leaves 0.
                amount = Double.valueOf(amountStr);
            }
            mOrderInfo.setAmount(amount);// 【必接】订单金额
            mOrderInfo.setGoodsID(damePOrderDao.getProductId());// 【必接】商品ID
            // The CP order ID is also sent as the pass-through extras.
            mOrderInfo.setExtrasParams(damePOrderDao.getOrderId()); // 【必接】透传参数

            Payment.getInstance().pay((Activity) context, mOrderInfo, mGameRoleInfo);
        } else {
            Toast("没有商品名称");
        }
        }else {
            Toast("未调用初始化");
        }
    }

    /**
     * Runs on the UI thread of the activity saved in onCreate, so it can be called from any
     * thread. It does nothing before onCreate.
     */
    public void Toast(String msg){
        if (onCreateActivity!=null){
            onCreateActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    android.widget.Toast.makeText(onCreateActivity,msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * 退出游戏
     *
     * @param activity
     */

    public void exit(final Activity activity, ExitListener exitlistener) {
        // Once init has finished, exit reports success to the listener at once, finishes the
        // activity and ends the process without any channel exit UI. Before init it hands the call
        // to LSDK.exit.
        if (isInitFinished){
            mExitActivity = activity;
            mExitListener = exitlistener;
            exitlistener.ExitSuccess("exit");
            if (mExitActivity != null) {
                mExitActivity.finish();
            }
            Process.killProcess(Process.myPid());
            System.exit(0);
        }else {
            LSDK.getInstance().exit(activity, exitlistener);
        }
    }

    /**
     * 注销登录
     *
     * @param activity
     */
    public void logout(Activity activity) {
        // Only tells the game listener; no channel logout is called here. With no listener set,
        // the call has no effect.
        Log.e(TAG, "logout  fffff");
        if (userlistenerinfo != null) {
            isOkClickLogout = true;
            userlistenerinfo.onLogout("logout");
        }
    }

    /**
     * 设置切换账号的回调
     *
     * @param listener
     */
    public static void setUserListener(UserApiListenerInfo listener) {
        userlistenerinfo = listener;
    }

    /**
     * 上报信息
     *
     * @param extraDataInfo
     */

    public static void setExtData(Context context, ExtraDataInfo extraDataInfo) {
        // The report goes to LSDK first, then to the channel.
        LSDK.setExtData(context, extraDataInfo);

        GameRoleInfo mGameRoleInfo = new GameRoleInfo();

        mGameRoleInfo.setServerID(extraDataInfo.getServerId());// 【必接】区服ID
        mGameRoleInfo.setServerName(extraDataInfo.getServerName());// 【必接】区服名称
        mGameRoleInfo.setGameRoleName(extraDataInfo.getRoleName()); // 【必接】游戏中所使用的角色名称
        // Saved in a static field so later payment calls can send the role creation time.
        roleCreateTime = extraDataInfo.getRoleTime();
        mGameRoleInfo.setGameRoleID(extraDataInfo.getRoleId());// 【必接】角色ID，不能为0
        mGameRoleInfo.setGameBalance(extraDataInfo.getBalance()); // 【必接】用户游戏币余额
        mGameRoleInfo.setVipLevel(extraDataInfo.getVip()); // 【必接】VIP 等级
        mGameRoleInfo.setGameUserLevel(extraDataInfo.getLevel());// 【必接】游戏等级
        mGameRoleInfo.setPartyName("无"); // 【必接】用户所在帮派，
        mGameRoleInfo.setRoleCreateTime(extraDataInfo.getRoleTime()); // 【必接】用户创建角色的时间
        mGameRoleInfo.setPartyId("0");// 【必接】游戏帮派ID，没有的话传入 "0"
        mGameRoleInfo.setGameRoleGender("无");// 【必接】游戏性别
        mGameRoleInfo.setGameRolePower(extraDataInfo.getPower());// 【必接】游戏角色战力，
        mGameRoleInfo.setPartyRoleId("0"); // 【必接】角色所在帮派ID
        mGameRoleInfo.setPartyRoleName("无"); // 【必接】角色所在帮派中的名称
        mGameRoleInfo.setProfessionId("0");// 【必接】角色职业ID
        mGameRoleInfo.setProfession("无");// 【必接】角色职业名称
        mGameRoleInfo.setFriendlist("无");// 【必接】用户好友关系
        String sceneId = extraDataInfo.getScene_Id();
        // Only these three scene ids reach the channel; others go to LSDK alone. A null scene id
        // makes the string switch throw NullPointerException.
        switch (sceneId) {
            case "createRole": // 创建角色
                // The flag is true only for role creation. Level-up and server entry pass false.
                User.getInstance().setGameRoleInfo((Activity) context, mGameRoleInfo, true);
                break;
            case "levelUp": // 用户升级
                User.getInstance().setGameRoleInfo((Activity) context, mGameRoleInfo, false);
                break;
            case  "enterServer": // 登录
                User.getInstance().setGameRoleInfo((Activity) context, mGameRoleInfo, false);
                break;
        }
    }

    /**
     * 登录回调SDK服务器获取游戏账号信息
     *
     * @param activity
     * @param uid
     * @param token
     * @param userName
     * @param channelCode
     */
    private void login(final Context activity, String uid, String token, String userName, String channelCode) {
        // A new CompositeSubscription is made for each call and held only in this method.
        CompositeSubscription mSubscriptions = new CompositeSubscription();
        // 用户登录
        HashMap<String, Object> params = RequestParamsFactory.getFuseLoginParamsData(activity, uid, token, userName, channelCode);
        // The signing key is AppConfig.SECRETTOKEN followed by AppConfig.appKey.
        String data = HttpParamUtils.signParams(params, AppConfig.SECRETTOKEN + AppConfig.appKey);
        Subscription loginSubscriber = RetrofitUtil.getInstance().fuseLogin(data, new ProgressSubscriber<>(true, activity, new SubscriberOnNextListener<String>() {

            @Override
            public void onError(String msg) {
                // Errors appear as a toast on the context passed in, not through the Toast helper.
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(String subject) {
                Log.i(TAG, "onNext: login_success ...");
               // The response body is parsed with Gson into LoginResult, and that object is the
               // LOGIN_RESLUT payload.
               LoginResult loginDao = new Gson().fromJson(subject, LoginResult.class);
               // LOGIN_RESLUT carries the parsed LoginResult.
               LSDK.getInstance().send(LSDK.LOGIN_RESLUT,loginDao);
            }
        }));
        mSubscriptions.add(loginSubscriber);
    }

    /**
     * 是否实名认证，不支持此接口，不要调用
     *
     * @param activity
     * @param realNameCallback
     */
    private IRealNameCallback iRealNameCallback = null;
    /**
     * Answers synchronously with the current UserManager user's uid and status 0. It needs a
     * non-null callback and a logged-in user.
     */
    public void isReal(Activity activity, IRealNameCallback realNameCallback) {
        iRealNameCallback = realNameCallback;
        iRealNameCallback.realName(UserManager.getInstance().getUser().getUid(), 0);
    }

    /**
     * 是否实名认证，不支持此接口，不要调用
     *
     * @param activity
     * @param realNameCallbackAdapter
     */
    public void fetchRealNameStatus(Activity activity, IRealNameCallbackAdapter realNameCallbackAdapter) {
        // A null adapter is skipped. Otherwise it gets the current user's uid with status 0.
        if (realNameCallbackAdapter != null) {
            realNameCallbackAdapter.realName(UserManager.getInstance().getUser().getUid(), 0);
        }
    }

    /**
     * 是否实名认证，不支持此接口，不要调用
     *
     * @param activity 上下文实例
     * @param showMessage
     * @param realNameCallbackAdapter
     */
    public void showRealNamePage(Activity activity, String showMessage, IRealNameCallbackAdapter realNameCallbackAdapter) {
        // Same reply as fetchRealNameStatus; no page is shown and showMessage is not read.
        if (realNameCallbackAdapter != null) {
            realNameCallbackAdapter.realName(UserManager.getInstance().getUser().getUid(), 0);
        }
    }



    private void setISdkInitSuccessListener(ISDKInitSuccess iSdkInitSuccessListener) {
        this.mIsdkInitSuccess = iSdkInitSuccessListener;
    }

    /**
     * Tells init whether to wait for the channel init result or go ahead.
     */
    private boolean isSdkInitCall = false;
    /**
     * Lets init react to the channel init result that onCreate's notifier receives, even when the
     * result arrives later.
     */
    interface ISDKInitSuccess {
        void invokeInitSuccess();
        void invokeInitFailed(String failedMessage);
    }

    /**
     * The static lifecycle methods forward straight to the channel Sdk.
     */
    public static void onActivityResult(final Activity activity, int requestCode, int resultCode, Intent data) {
        Sdk.getInstance().onActivityResult(activity, requestCode, resultCode, data);
    }

    public void onStop(Activity activity) {
        // 接入游戏实现的每个生命周期方法中必须调用（底层实现存在部分生命周期的监听）
        Sdk.getInstance().onStop(activity);
    }

    /**
     * Back presses are not forwarded to the channel.
     */
    public void onBackPressed() {
    }

    public void onStart(Activity activity) {
        // 接入游戏实现的每个生命周期方法中必须调用（底层实现存在部分生命周期的监听）
        Sdk.getInstance().onStart(activity);
    }



    /**
     * Must be called from the game's first activity before init. It saves the activity for toasts,
     * registers the init and exit notifiers and starts the channel init.
     */
    public void onCreate(final Activity context) {
        onCreateActivity = context;
        // Each meta-data value has its first character dropped. Example: "x1234" becomes "1234". A
        // missing or empty value becomes "".
        String productCode = TextUtils.isEmpty(LUtils.getMeteData(context,"shengTai_productCode")) ? "" : LUtils.getMeteData(context,"shengTai_productCode").substring(1);
        String productKey = TextUtils.isEmpty(LUtils.getMeteData(context,"shengTai_productKey")) ? "" : LUtils.getMeteData(context,"shengTai_productKey").substring(1);

        // INIT接口注意参数，productCode为平台申请账户的id，productKey为秘钥id。
        // 对外提供获取sdk初始化结果的回调
        QuickSDK.getInstance().setInitNotifier(new InitNotifier() {
            @Override
            public void onSuccess() {

                // Both flags are set before the pending callback runs, so the re-entered init sees
                // a finished init and proceeds.
                isInitFinished = true;
                isSdkInitCall = true;
                if (mIsdkInitSuccess!=null){
                    mIsdkInitSuccess.invokeInitSuccess();
                }
            }

            @Override
            public void onFailed(String message, String extension) {   //初始化失败的状态标识
                isSdkInitCall = true;
                // isInitFinished stays false on failure, so login and payment keep refusing calls.
                isInitFailed = true;
                initFailedMessage = message;
                if (mIsdkInitSuccess!=null){
                    mIsdkInitSuccess.invokeInitFailed(initFailedMessage);
                }
            }
        });
        // Sdk.onCreate is called before Sdk.init in every branch below.
        Sdk.getInstance().onCreate(context);


        // 根据设备android版本请求权限，在初始化之前动态请求
        if (PermissionsUtil.isNeedToRequestPermission(context)){
            if (!PermissionsUtil.isTargetVersionAboveTen(context)){
                if (!PermissionsUtil.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)){
                    PermissionsUtil.requestPermissionAndRejectRemind(context, Manifest.permission.READ_PHONE_STATE, "获取该权限是为了提升您的游戏体验，禁止权限后将无法继续游戏", new PermissionsUtil.IOnPermissionCallback() {
                        @Override
                        public void onPermissionGranted() {
                            Log.i(TAG, "onPermissionGranted: aaaaaaaaaaaaa");
                            PermissionsUtil.requestPermissionAndRejectRemind(context, Manifest.permission.READ_EXTERNAL_STORAGE, "获取该权限是为了提升您的游戏体验，禁止权限后将无法继续游戏", new PermissionsUtil.IOnPermissionCallback() {
                                @Override
                                public void onPermissionGranted() {
                                    Log.e(TAG, "onPermissionGranted: READ_EXTERNAL_STORAGE");
                                    Sdk.getInstance().init(context, productCode, productKey);
                                }

                                @Override
                                public void onPermissionDenied() {
                                    Log.e(TAG, "onPermissionGranted: READ_EXTERNAL_STORAGE");
                                    Sdk.getInstance().init(context, productCode, productKey);
                                }
                            });
                        }

                        @Override
                        public void onPermissionDenied() {
                            Log.e(TAG, "onPermissionGranted: READ_PHONE_STATE");
                        }
                    });
                }else {
                    // When phone-state permission is already granted, init starts at once and
                    // storage is not requested.
                    Sdk.getInstance().init(context, productCode, productKey);
                }
            }else {
                // This path asks only for storage, and init runs whatever the answer.
                PermissionsUtil.requestPermissionAndRejectRemind(context, Manifest.permission.READ_EXTERNAL_STORAGE, "获取该权限是为了提升您的游戏体验，禁止权限后将无法继续游戏", new PermissionsUtil.IOnPermissionCallback() {
                    @Override
                    public void onPermissionGranted() {
                        Log.e(TAG, "onPermissionGranted: READ_EXTERNAL_STORAGE");
                        Sdk.getInstance().init(context, productCode, productKey);
                    }

                    @Override
                    public void onPermissionDenied() {
                        Log.e(TAG, "onPermissionGranted: READ_EXTERNAL_STORAGE");
                        Sdk.getInstance().init(context, productCode, productKey);
                    }
                });
            }
        }else {
            // No runtime permission is needed, so the channel init starts immediately.
            Sdk.getInstance().init(context, productCode, productKey);
        }
        // 对SDK退出结果的监听(退出界面点击退出后的回调，此回调方法中完成游戏退出)
        QuickSDK.getInstance().setExitNotifier(new ExitNotifier() {
            @Override
            public void onSuccess() {
                // Uses the listener and activity saved by exit(). If exit() never ran, both are
                // null and are skipped before the process is ended.
                try {
                    if (mExitListener != null) {
                        mExitListener.ExitSuccess("exit"); //退出成功回调给集成SDK接入方
                    }
                    if (mExitActivity != null) {
                        mExitActivity.finish();
                    }
                    Process.killProcess(Process.myPid());
                    System.exit(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailed(String message, String ex) {
            }
        });
    }

    /**
     * Forwarded so the channel can track the activity lifecycle, as the nearby comments require
     * for every lifecycle method.
     */
    public static void onDestroy(Activity context) {
        Sdk.getInstance().onDestroy(context);
    }

    public static void onResume(Activity context) {
        Sdk.getInstance().onResume(context);
    }

    public static void onPause(Activity context) {
        Sdk.getInstance().onPause(context);
    }

    public static void onRestart(Activity context) {
        Sdk.getInstance().onRestart(context);
    }

    public static void onNewIntent(Intent intent) {
        Sdk.getInstance().onNewIntent(intent);
    }
}
