/*
 * Singleton facade through which a game initializes, logs in, pays, shares and exits. Outcomes are
 * posted as what-codes to a Handler on the main looper, which turns them into listener callbacks
 * and updates the static login flags. Login first runs the update and notice checks against the
 * init result stored by setInitDaoForCheckNoticeAndUpdate, then hands off to FuseSDK. A
 * LoginResult posted as LOGIN_RESLUT stores the uid and token, then posts LOGINSUCCESS. Sharing
 * fetches share text and an id from the server, and onActivityResult maps the returned request
 * code back to a share target, notifies the share callback and logs the share.
 */
package com.EldaLio.sdk;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Toast;

import com.EldaLio.common.ExitListener;
import com.EldaLio.common.ExtraDataInfo;
import com.EldaLio.common.IPaymentCallback;
import com.EldaLio.common.IRealNameCallback;
import com.EldaLio.common.IShareCallback;
import com.EldaLio.common.InitListener;
import com.EldaLio.common.LoginListener;
import com.EldaLio.common.LoginMessageInfo;
import com.EldaLio.common.PaymentInfo;
import com.EldaLio.common.ShakeSensorEventListener;
import com.EldaLio.common.UserApiListenerInfo;
import com.EldaLio.config.AppConfig;
import com.EldaLio.http.bean.LoginResult;
import com.EldaLio.module.damep.DamePData;
import com.EldaLio.module.init.ExtraData;
import com.EldaLio.module.init.InitData;
import com.EldaLio.module.init.NoticeLogic;
import com.EldaLio.module.init.UpdateNoticeLogic;
import com.EldaLio.module.point.FloatManger;
import com.EldaLio.module.user.fragment.account.BaseAccountActivity;
import com.EldaLio.remote.bean.InitDao;
import com.EldaLio.remote.bean.NoticeDao;
import com.EldaLio.remote.bean.PublicAccountDao;
import com.EldaLio.remote.bean.ShareBeanDao;
import com.EldaLio.remote.bean.UpdateDao;
import com.EldaLio.remote.http.RequestParamsFactory;
import com.EldaLio.remote.retrofit.progress.ProgressSubscriber;
import com.EldaLio.remote.retrofit.progress.SubscriberOnNextListener;
import com.EldaLio.remote.retrofit.util.RetrofitUtil;
import com.EldaLio.network.util.HttpParamUtils;
import com.EldaLio.user.OnLineUser;
import com.EldaLio.user.UserManager;
import com.EldaLio.utils.DialogUtil;
import com.EldaLio.utils.LLog;
import com.EldaLio.utils.LUtils;
import com.EldaLio.utils.MResources;
import com.EldaLio.utils.PermissionsUtil;
import com.EldaLio.utils.ToastUtil;
import com.EldaLio.wight.ExitDialog;
import com.google.gson.Gson;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class LSDK {
	/**
	 * Set true only in dispatchKeyLogin and cleared by LOGINFAIL, LOGOUT and REMOTE_LOGIN;
	 * SHAKE_THE_PHONE shows the floating view only while it is true.
	 */
	private static boolean isLoginSuccessful =false;//用来判断用户是否登录成功了,这样方便控制游戏摇一摇弹出浮标
	/**
	 * startWelcome shows its cover only while this is true and clears it on first use, so the
	 * cover appears once per process unless setWelcome(true) is called again.
	 */
	private static boolean isWelcome =true;//欢迎界面
	private static LSDK instance=null;
	public Activity mActivity;
	/**
	 * Registered through setLogoutListener; REMOTE_LOGIN closes this activity if one is set.
	 */
	private BaseAccountActivity accountActivity;//游戏点击换账号或者注销
	public static void onstop(Activity activity) {

	}

	/**
	 * Filled from the share response in share(); onActivityResult does nothing while it is empty,
	 * so results arriving before any share fetch are ignored.
	 */
	private String mShareId;
	private InitListener mInitStatusListener;
	private IPaymentCallback mPaymentCallback;

    /**
     * Lazily creates the single instance with a double-checked lock; calling it off the main
     * thread only prints a stack trace and still returns the instance.
     */
    public static LSDK getInstance(){
    	if ( Looper.myLooper() != Looper.getMainLooper()) { // 检测当前线程是否为主线程
            try {
				// Thrown and caught at once, so the only effect is the printed stack trace.
				throw new Exception("The SDK must use in the main thread");
			} catch (Exception e) {
				e.printStackTrace();
			}
        }

        if (instance == null) {
            synchronized (LSDK.class) {
                if (instance == null) {
                    instance = new LSDK();
                }
            }
        }
        return instance;
    }

   //handler
  public  static final int INITSUCCESS=0;//初始化成功
  public  static final int INITFAIL=1;//初始化失败
  public  static final int LOGINSUCCESS=2;//登录（登陆授权）成功
  public  static final int LOGINFAIL=3;//登录（登陆授权）失败
  public  static final int PAYSUCCESS=4;//支付成功
  public  static final int PAYFAIL=5;//支付失败
  public  static final int LOGOUT=6;//注销帐号(注销)
  public  static final int SHAKE_THE_PHONE=7;//摇一摇事件
  public	static final int REMOTE_LOGIN = 8;//异地登录
  public static final int LOGIN_RESLUT = 1001;//登录成功以后
  public static final int SHOW_NOTICE_DIALOG = 1002;//显示公告和更新进度条

  /**
   * Bound to the main looper, so every callback below runs on the UI thread whichever thread calls
   * send. Each case catches its own exceptions, and the outer catch covers the cases that don't.
   */
  public Handler handler = new Handler(Looper.getMainLooper()){
	  public void handleMessage(Message msg) {
		  try {
			   switch (msg.what) {
			    case INITSUCCESS:{
			   //初始化成功的回调
			   	try {
					// Both calls share one try, so an exception from initListener, including when
					// it was never set, skips tickInitSuccess.
					initListener.initSuccess((String)msg.obj);
					tickInitSuccess((String)msg.obj);
				} catch (Exception e) {
				}
			    	break;
			    }
			    case INITFAIL:{
			    //初始化失败的回调
			    	try {
					 initListener.fail((String)msg.obj);
					} catch (Exception e) {
					}
			        break;
		        }
			    case LOGINSUCCESS:{
			    	try {
			        //登录成功回调
			    		loginListener.loginSuccess(msg.obj);
					} catch (Exception e) {
					}
			    	break;
			    }
			    case LOGINFAIL:{
			    	try {
			        //登录失败的回调
			    	 isLoginSuccessful = false;
			    	 UserManager.getInstance().cleanUser();
			    	 loginListener.fail((String)msg.obj);
			    	 OnLineUser.getInstance().resetAlreadySave();//重置在线报数
					} catch (Exception e) {
					}
			    	break;
			     }
			    case PAYSUCCESS:{
			    	 //支付成功的回调
			    	if (mPaymentCallback != null) {
			    		mPaymentCallback.paySuccess((String) msg.obj);
			    	}
			    	break;
			     }
			    case PAYFAIL:{
			         //支付失败的回调

			    	break;
			     }
			    case LOGOUT:{
			    	//注销帐号(注销)
			    	try {
			    		 // Order: stored user cleared, user listener notified, then
			    		 // AppConfig.isLogout and the local flag set and the online report reset.
			    		 UserManager.getInstance().cleanUser();
						 if (userlistenerinfo != null) {
							 userlistenerinfo.onLogout(msg.obj);
						 }
						 AppConfig.isLogout = true;
						 isLoginSuccessful =false;
						 OnLineUser.getInstance().resetAlreadySave();//重置在线报数
					} catch (Exception e) {
					}

				   	break;
			   }
			    case SHAKE_THE_PHONE:{
			        //摇一摇事件处理
			    	if (isLoginSuccessful) {
			    		if (exitdialog == null || !exitdialog.isShowing()) {
			    			if(!DialogUtil.isHideFloatViewDialogShowing()){
			    				FloatManger.getInstance().showFloatingView();
			    				DialogUtil.hideConfirmed=false;
			    			}
						}
			    	}
			    	break;
			    }
			    case REMOTE_LOGIN:{
			        //异地登录
			    	FloatManger.getInstance().hideFloatingView();
			    	DialogUtil.dismissFloatMenuDialog();
			    	if (accountActivity != null) {
			    		accountActivity.dismissCurrentActivity();
					}
			    	// The payload must be the text to show; any other type throws and is caught by
			    	// the outer catch.
			    	String remoteLogin = (String) msg.obj;
			    	Toast.makeText(mActivity, remoteLogin, Toast.LENGTH_SHORT).show();
			    	// LOGOUT is posted rather than run inline, so the logout case runs on a later
			    	// pass of the looper after this case has finished.
			    	send(LOGOUT,"logout");
			    	isLoginSuccessful = false;
			    	break;
			    }
			    case LOGIN_RESLUT:{//等登录成功以后
			    	// Only a LoginResult payload is dispatched. Any other object is dropped without a
			    	// callback.
			    	if(msg != null && msg.obj instanceof LoginResult){
			    		dispatchKeyLogin((LoginResult)msg.obj);
					}
			    	break;
				}
			    case SHOW_NOTICE_DIALOG:{//显示公告和更新拦截进度条
			    	showNoticeActivity((String)msg.obj);
				    break;
			    }
			}
		  } catch (Exception e) {
			  e.printStackTrace();
		  }
	 }};

	public void send(int what){
		 // obtainMessage takes a pooled Message bound to this handler.
		 Message msg = handler.obtainMessage();
		 msg.what=what;
		 handler.sendMessage(msg);
	}
	public void send(int what,Object obj){
		 Message msg = handler.obtainMessage();
		 msg.what=what;
		 msg.obj=obj;
		 handler.sendMessage(msg);
	}
	public void send(int what,Object obj,int time){
		 Message msg = handler.obtainMessage();
		 msg.what=what;
		 msg.obj=obj;
		 // sendMessageAtTime reads time as an absolute SystemClock.uptimeMillis instant, not a
		 // delay; an instant already past is delivered on the next looper pass.
		 handler.sendMessageAtTime(msg, time);
	}

    /**
     * Static, so it is shared across the process and replaced on every initInterface call.
     */
    public static InitListener initListener;
    public void initInterface(Context context,String appid,String appkey,InitListener listener){
    	// The context is cast to Activity; passing any other Context throws ClassCastException.
    	mActivity = (Activity) context;
    	initListener = listener;
        InitData initData = new InitData(context,appid,appkey);
        initData.init();
  	}
    /**
     * Uses the ids from AppConfig and, when PermissionsUtil says runtime permissions apply, asks
     * for READ_PHONE_STATE before init. Init runs on the first grant or on a grant after the
     * reminder; if both are denied, init never runs and no init callback fires.
     */
    public void initInterface(Context context,InitListener listener){
    	mActivity = (Activity) context;
    	initListener = listener;
        final InitData initData = new InitData(context,AppConfig.appId,AppConfig.appKey);
        if (PermissionsUtil.isNeedToRequestPermission(mActivity)) {
        	if (!PermissionsUtil.checkSelfPermission(mActivity, Manifest.permission.READ_PHONE_STATE)) {
				PermissionsUtil.requestPermission(mActivity, Manifest.permission.READ_PHONE_STATE,
							new PermissionsUtil.IOnPermissionCallback()
							{
								@Override
								public void onPermissionGranted() {
									initData.init();
								}
								
								@Override
								public void onPermissionDenied() {
									
									// Second chance after a denial: the reminder explains why the
									// permission is needed and retries the request.
									PermissionsUtil.remindPermissionUsage(mActivity, "获取该权限是为了提升您的游戏体验，禁止权限后将无法继续游戏", Manifest.permission.READ_PHONE_STATE, new PermissionsUtil.IOnPermissionCallback()
									{
										
										@Override
										public void onPermissionGranted() {
											initData.init();
										}
										
										@Override
										public void onPermissionDenied() {
											
										}
									});
								}
					});
        	}else {
        		initData.init();
			}
		}else {
			initData.init();
		}
  	}

	/**
	 * Forwards init success to the listener from listenInitStatus, a second observer beside
	 * initListener.
	 */
	public void tickInitSuccess(String result) {
		if (mInitStatusListener != null) {
			mInitStatusListener.initSuccess(result);
		}
	}


	public void listenInitStatus(InitListener listener) {

		// A null argument keeps the previously registered listener.
		if (listener != null) {
			mInitStatusListener = listener;
		}
	}

    /**
     * Static; stored only when startToInvokeLogin runs, so it stays unchanged while an update or
     * notice dialog is pending.
     */
    private static LoginListener loginListener;
    /**
     * The login itself is deferred until the update and notice checks pass.
     */
    public void login(final Activity context,LoginListener listener){
    	checkNoticeAndUpdate(context, listener);//检查是否有公告或者版本更新
    }
    private void startToInvokeLogin(Activity context, LoginListener listener) {
    	mActivity = context;
        loginListener = listener;
        FuseSDK.getInstance().login(context);
	}
    
    private void checkNoticeAndUpdate(final Activity context, final LoginListener listener){
    	// Without a stored init result, both checks are skipped and login starts at once.
    	if(mInitSuccessReturnInitDao == null){
    		startToInvokeLogin(context, listener);
    	}else{
    		UpdateDao updateDao = mInitSuccessReturnInitDao.getUpdate();
    		String update = updateDao.getUpdate();
    		// Update flag: empty or "0" goes straight to the notice check; any other value runs
    		// the update dialog, and login continues only when it reports "success". A reply other
    		// than "success" ends the flow with no listener call.
    		if(!TextUtils.isEmpty(update)){
    			if(update.equals("0")){
    				checkNotice(context, listener);
    			}else{
    				UpdateNoticeLogic updateLogic =new UpdateNoticeLogic(context);
    				updateLogic.decideUpdate(updateDao, new UpdateNoticeLogic.InitListener() {
    					
    					@Override
    					public void onSting(String s) {
    						if(s !=null && "success".equals(s)){
    							checkNotice(context, listener);
    						}
    					}
    				});
    			}
    		}else{
    			checkNotice(context,listener);
    		}
    	}
    }
    
    private void checkNotice(final Activity context,final LoginListener listener){
    	// Assumes an init result is stored; callers reach here only from checkNoticeAndUpdate
    	// after its null check.
    	NoticeDao noticeDao = mInitSuccessReturnInitDao.getNotice();
    	if(noticeDao != null && noticeDao.getNotice() ==0){//0 表示有公告
    		NoticeLogic noticeLogic = new NoticeLogic(context);
    		// Login continues only when the notice dialog reports "success".
    		noticeLogic.noticeShow(noticeDao.getContent(), new NoticeLogic.InitListener() {
				
				@Override
				public void onSting(String s) {
					if(s !=null && "success".equals(s)){
						startToInvokeLogin(context, listener);
					}
				}
			});
    	}else{
    		startToInvokeLogin(context, listener);
    	}
    }
    
    /**
     * Stays null until setInitDaoForCheckNoticeAndUpdate is called; while null, login skips the
     * update and notice checks.
     */
    private InitDao mInitSuccessReturnInitDao = null;
    
	public void setInitDaoForCheckNoticeAndUpdate(InitDao dao){
		mInitSuccessReturnInitDao = dao;
	}

    public void setLoginListener(LoginListener listener){
    	 loginListener=listener;
    }
    public void setLogoutListener(BaseAccountActivity activity){
    	accountActivity = activity;
    }

    public void payment(Activity activity,PaymentInfo paymentinfo){
    	// A new DamePData is built per call; success comes back as PAYSUCCESS to the callback from
    	// setIPaymentCallback.
    	DamePData damePData = new DamePData(activity);
        damePData.pay(activity,paymentinfo);
  	}
    
    private ExitDialog exitdialog;
    public  void exit(final Activity context,final ExitListener exitlistener){
    	// Kept in a field because SHAKE_THE_PHONE checks whether it is showing before showing the
    	// floating view.
    	exitdialog = new ExitDialog(context, MResources.resourceId(context, "L_MyDialog", "style"),new ExitDialog.ExitDialoglistener() {
			
			@Override
			public void onClick(View v) {
				// Button ids are resolved by resource name at click time, so the layout must
				// define dialog_exit and dialog_cancel.
				if (v.getId()==MResources.resourceId(context, "dialog_exit", "id")) {
					//结束上传
					OnLineUser.getInstance().shutDown();
					exitlistener.ExitSuccess("exit");
					if (context != null) {
						context.finish();
					}
					// killProcess ends the process, so for the exit button the lines below are not
					// reached.
					android.os.Process.killProcess(android.os.Process.myPid());
				    System.exit(0);
				}else if (v.getId()==MResources.resourceId(context, "dialog_cancel", "id")) {
					exitlistener.fail("fail");
				}
				// Dismisses the dialog after cancel or a click on any other view.
				exitdialog.dismiss();
			}
		});
    	exitdialog.show();
  	}
  
    
    /**
     * Optional; the LOGOUT case checks it for null before notifying.
     */
    private static UserApiListenerInfo userlistenerinfo;
    public static void setUserListener(UserApiListenerInfo listener){
    	userlistenerinfo = listener;
    } 

    public static void setExtData(Context context, ExtraDataInfo extra){
        // A null context makes this a no-op.
        if(context != null){
        	ExtraData e = new ExtraData();
        	e.setExtraData(context, extra);
        	// A role entering a server starts the online report, as OkSdk.submitExtraData does.
        	if ("enterServer".equals(extra.getScene_Id())) {
        		OnLineUser.getInstance().setContext(context);
        		OnLineUser.getInstance().saveOnLineRoleInfo(extra.getServerId(), extra.getServerName(), extra.getRoleId(), extra.getRoleName(), UserManager.getInstance().getUser().getUserName());
        	}
        }
    }
    public static void roleOut(){
        // Clears the online report state so the next enterServer saves role info again.
        OnLineUser.getInstance().resetAlreadySave();//重置在线报数
    }

    public static void setWelcome(boolean bol){
    	isWelcome = bol;
    }


    private static SensorManager sensorManager;
    private ShakeSensorEventListener shakeSensorEventListener;
    public void onCreate(Activity context) {

	}
	public static void onResume(Activity context) {

	}
	public static void onPause(Activity context) {

	}
	public static void onRestart(Activity context) {

	}
	/**
	 * Overlays the welcome layout on the window's decor view for about 3000 ms, then removes it.
	 */
	public static void startWelcome(final Activity context) {
		if(isWelcome){
			final ViewGroup rootView = (ViewGroup) context.getWindow().getDecorView();
			LayoutInflater lf = context.getLayoutInflater();
			final ViewGroup coverView = (ViewGroup) lf.inflate(MResources.resourceId(context, "l_wecome", "layout"),null);
			rootView.addView(coverView);
			// The empty listener consumes taps, so touches don't reach the game beneath the cover.
			coverView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
				}
			});
			
			// Alpha stays at 1 from start to end, so the animation changes nothing visible and
			// acts only as a 3000 ms timer whose end removes the cover.
			AlphaAnimation anim = new AlphaAnimation(1, 1);
			anim.setDuration(3000);
			anim.setAnimationListener(new Animation.AnimationListener() {
				public void onAnimationStart(Animation animation) {
				}
				public void onAnimationRepeat(Animation animation) {
				}
				public void onAnimationEnd(Animation animation) {
				coverView.clearAnimation();
				rootView.removeView(coverView);
				}
			});
				coverView.startAnimation(anim);
			// Cleared at once, so a second call during the 3 seconds adds no second cover.
			isWelcome= false;
		}
	}
	public void onDestroy(Activity context) {

	}
	public static void onNewIntent(Intent intent) {

	}
    
    
	public String getAgent(Activity context){
		// Reads the application meta-data entry named okAgent.
		return LUtils.getMeteData(context, "okAgent");
	}

	public String getFuseAgent(Activity context,String fuseAgent){
		// An empty key returns "" without a meta-data lookup.
		if (TextUtils.isEmpty(fuseAgent)) {
			return "";
		}
		return LUtils.getMeteData(context, fuseAgent);
	}
	public String getVersion(){
		return "3.4";
	}
	public boolean getLoginState(){
		// Reflects UserManager's state, which dispatchKeyLogin sets and the LOGOUT and LOGINFAIL
		// cases clear.
		return UserManager.getInstance().isLogin();
	}

	private void showNoticeActivity(String time) {
	}

	
	
	/**
	 * The uid, login flag and token are stored before LOGINSUCCESS is posted, so the login
	 * listener sees the updated user state. The listener receives a LoginMessageInfo, not the
	 * LoginResult.
	 */
	private void dispatchKeyLogin(LoginResult dao) {
		if (dao != null) {
			UserManager.getInstance().getUser().setUid(dao.getUserCode());
			UserManager.getInstance().getUser().setLogin(true);
			// This token plus the app key forms the signing key for the share, share-log and
			// public-account requests.
			AppConfig.EncryptToken=dao.getSecretToken();
			LoginMessageInfo loginMessageInfo = new LoginMessageInfo();
			loginMessageInfo.setUserCode(dao.getUserCode());
			loginMessageInfo.setUserName(dao.getUserName());
			loginMessageInfo.setLoginToken(dao.getLoginToken());
			isLoginSuccessful =true;
			AppConfig.isLogout = false;
			send(LOGINSUCCESS, loginMessageInfo);
		}
	}
	public void onActivityResult(final Activity activity, int requestCode,int resultCode, Intent data){
		// resultCode is not checked, so any return with request codes 16 to 20 counts as shared.
		// For example requestCode 19 sets the label for Type.Moments and calls
		// shared(Type.Moments).
		if (!TextUtils.isEmpty(mShareId)) {
			String type = "";
			switch (requestCode) {
				case 16:
					//手机QQ好友
					type = "QQ";
					if (mShareCallback != null) {
						mShareCallback.shared(IShareCallback.Type.QQ);
					}
					break;
				case 20:
					//新浪微博
					type = "新浪微博";
					if (mShareCallback != null) {
						mShareCallback.shared(IShareCallback.Type.WeiBo);
					}
					break;
				case 19:
					//微信朋友圈
					type = "微信朋友圈";
					if (mShareCallback != null) {
						mShareCallback.shared(IShareCallback.Type.Moments);
					}
					break;
				case 18:
					//微信好友
					type = "微信好友";
					if (mShareCallback != null) {
						mShareCallback.shared(IShareCallback.Type.WeChat);
					}
					break;
				case 17:
					//QQ空间
					type = "QQ空间";
					if (mShareCallback != null) {
						mShareCallback.shared(IShareCallback.Type.QQZone);
					}
					break;
				default:
					break;
			}

			// Only a recognized request code leads to a server log; unknown codes just fall
			// through.
			if (!TextUtils.isEmpty(type)) {
				String uid = UserManager.getInstance().getUser().getUid();
				HashMap<String, Object> params=RequestParamsFactory.getShareLog(activity,type,mShareId,uid);
				// Signed with EncryptToken followed by appKey, so both must be set before sharing.
				String param=HttpParamUtils.signParams(params, AppConfig.EncryptToken+AppConfig.appKey);
				Subscription s = RetrofitUtil.getInstance().shareLog(param, uid, new ProgressSubscriber<>(false, activity, new SubscriberOnNextListener<String>() {
					@Override
					public void onError(String e) {
						LLog.e("分享记录接口调用失败 = " + e);
					}

					@Override
					public void onNext(String dao) {
						LLog.e("分享记录接口调用成功");
					}
				}));
				// The subscription is added to a fresh CompositeSubscription that isn't kept, so
				// it is never unsubscribed from here.
				new CompositeSubscription().add(s);
			}
		}
	}

	public void setIPaymentCallback(IPaymentCallback callback) {
		mPaymentCallback = callback;
	}

	private IShareCallback mShareCallback = null;
	public void share(Activity activity, IShareCallback shareCallback) {
		// The first non-null callback is kept; callbacks passed on later calls are ignored.
		if (mShareCallback == null && shareCallback != null) {
			mShareCallback = shareCallback;
		}
		String uid = UserManager.getInstance().getUser().getUid();
		HashMap<String, Object> params= RequestParamsFactory.getGetShare();
		String param= HttpParamUtils.signParams(params, AppConfig.EncryptToken+AppConfig.appKey);
		Subscription s= RetrofitUtil.getInstance().getShare(param, uid, new ProgressSubscriber<>(false, activity, new SubscriberOnNextListener<String>() {

			@Override
			public void onError(String e) {
				ToastUtil.toastMsg(activity, e);
			}

			@Override
			public void onNext(String dao) {
				if (!TextUtils.isEmpty(dao)) {
					// mShareId is set before the dialog opens, so onActivityResult can log against
					// it once the target app returns.
					ShareBeanDao shareBeanDao = new Gson().fromJson(dao, ShareBeanDao.class);
					if (shareBeanDao != null) {
						mShareId = shareBeanDao.getShareId();
                        String shareMsg = shareBeanDao.getShareMsg();
						final String sharePic = shareBeanDao.getSharePic();
						final StringBuilder stringBuilder = new StringBuilder(shareMsg);
						DialogUtil.showShareDialog(activity, new DialogUtil.IShareListener() {
							// One Intent instance is reused by every button in this dialog; each
							// button sets its own component, type and extras on it.
							Intent intent = new Intent(Intent.ACTION_SEND);
							@Override
							public void shareToQQ() {
								boolean installAppInPhone=isInstallAppInPhone(activity, "com.tencent.mobileqq");
								if (installAppInPhone) {
									intent.setComponent(new ComponentName("com.tencent.mobileqq","com.tencent.mobileqq.activity.JumpActivity"));
									intent.setType("text/plain");
									intent.putExtra(Intent.EXTRA_TEXT, stringBuilder.toString());
									// Request codes 16 to 20 passed here are the ones
									// onActivityResult maps back to share types.
									activity.startActivityForResult(intent, 16);
								}else {
									ToastUtil.toastMsg(activity, "手机未安装QQ");
								}
							}

							@Override
							public void shareToQQZone() {
								boolean installAppInPhone=isInstallAppInPhone(activity, "com.qzone");
								if (installAppInPhone) {
									ComponentName componentName = new ComponentName("com.qzone","com.qzonex.module.operation.ui.QZonePublishMoodActivity");
									intent.setComponent(componentName);
									intent.setType("text/plain");
									intent.putExtra(Intent.EXTRA_TEXT, stringBuilder.toString());
									activity.startActivityForResult(intent, 17);
								}else {
									ToastUtil.toastMsg(activity, "手机未安装QQ空间");
								}
							}

							@Override
							public void shareToWxFriend() {
								boolean installAppInPhone=isInstallAppInPhone(activity, "com.tencent.mm");
								if (installAppInPhone) {
									intent.setComponent(new ComponentName("com.tencent.mm","com.tencent.mm.ui.tools.ShareImgUI"));
									intent.setType("text/plain");
									intent.putExtra(Intent.EXTRA_TEXT, stringBuilder.toString());
									activity.startActivityForResult(intent,18);
								}else {
									ToastUtil.toastMsg(activity, "手机未安装微信");
								}
							}

							@Override
							public void shareToWxMoments() {
								boolean installAppInPhone=isInstallAppInPhone(activity, "com.tencent.mm");
								if (installAppInPhone) {
									startWXMomentsShare(activity, stringBuilder.toString(), sharePic);
								}else {
									ToastUtil.toastMsg(activity, "手机未安装微信");
								}
							}

							@Override
							public void shareToWeibo() {
								boolean installAppInPhone=isInstallAppInPhone(activity, "com.sina.weibo");
								if (installAppInPhone) {
									intent.setAction("android.intent.action.VIEW");
									intent.addCategory(Intent.CATEGORY_DEFAULT);
									// The whole message is URL-encoded into the content query;
									// single-argument URLEncoder.encode uses the platform default
									// charset.
									intent.setData(Uri.parse("sinaweibo://sendweibo?content="+ URLEncoder.encode(stringBuilder.toString())));
									activity.startActivityForResult(intent,20);
								}else {
									ToastUtil.toastMsg(activity, "手机未安装新浪微博");
								}
							}
						});
					}
				}
			}
		}));
		new CompositeSubscription().add(s);
	}


	/**
	 * Moments sharing needs the image first. If the download fails, nothing is shared and no
	 * message is shown; if the image can't be saved, nothing is shared and a toast tells so.
	 */
	final void startWXMomentsShare(final Activity activity, final String content, final String shareImgUrl) {
		RetrofitUtil.getInstance().downLoadImage(activity, shareImgUrl, new RetrofitUtil.IMomentsImageCallback() {
			@Override
			public void imageSuccess(Bitmap bitmap) {
				// insertImage saves the bitmap into the shared media store and returns its content
				// URI string, or null when it could not be saved.
				String saved = MediaStore.Images.Media.insertImage(activity.getContentResolver(), bitmap, null,null);
				if (saved == null) {
					ToastUtil.toastMsg(activity, "图片保存失败");
					return;
				}
				Uri uri = Uri.parse(saved);
				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setComponent(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI"));
				// The text goes under both the custom Kdescription key and EXTRA_TEXT, with the
				// saved image as EXTRA_STREAM.
				intent.putExtra("Kdescription", content);
				intent.putExtra(Intent.EXTRA_TEXT, content);
				intent.putExtra(Intent.EXTRA_STREAM, uri);
				intent.setType("image/*;text/plain");
				activity.startActivityForResult(intent,19);
			}
			@Override
			public void imageFailed(String msg) {
			}
		});
	}

	public boolean isInstallAppInPhone(Activity activity, String appPackageName){
		//获取packagemanager  
		if (activity == null || TextUtils.isEmpty(appPackageName)) {
			return false;
		}
		PackageManager packageManager = activity.getPackageManager();
        //获取所有已安装程序的包信息  
		boolean flag=false;
		// Flag 0 asks only for basic package info; the loop then compares names ignoring case and
		// stops at the first match.
		List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
		if (pinfo != null) {
			for (int i = 0; i < pinfo.size(); i++) {
				String pn = pinfo.get(i).packageName;
				if (pn.equalsIgnoreCase(appPackageName)) {
					flag = true;
					break;
				}
			}
		}
        return flag;  
    }  

	/**
	 * Fetches the public account image URL, downloads it and shows it in a dialog; errors at
	 * either step are toasted.
	 */
	public void wxPublicAccount(final Activity activity){
		String uid = UserManager.getInstance().getUser().getUid();
		HashMap<String, Object> params= RequestParamsFactory.getGetPublicAccountCode();
		String param= HttpParamUtils.signParams(params, AppConfig.EncryptToken+AppConfig.appKey);
		// Signed the same way as the share requests; its first argument differs from share's
		// false.
		Subscription s= RetrofitUtil.getInstance().getPublicAccountCode(param, uid, new ProgressSubscriber<>(true, activity, new SubscriberOnNextListener<String>() {

			@Override
			public void onError(String e) {
				LLog.e("获取公众号图片码调用失败 = "+ e);
				ToastUtil.toastMsg(activity, e);
			}

			@Override
			public void onNext(String dao) {
				if (!TextUtils.isEmpty(dao)) {
					LLog.e("获取公众号图片码调用成功 = "+ dao);
					PublicAccountDao publicAccountDao = new Gson().fromJson(dao, PublicAccountDao.class);
					String publicPic = publicAccountDao.getPublicPic();
					LLog.e("publicPic  == "+publicPic);
					RetrofitUtil.getInstance().downLoadImage(activity, publicPic, new RetrofitUtil.IMomentsImageCallback() {
						@Override
						public void imageSuccess(final Bitmap bitmap) {
							// The dialog is posted to the UI thread so it is created there
							// whatever thread delivers the download callback.
							activity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									DialogUtil.showPublicAccountDialog(activity, bitmap);
								}
							});
						}

						@Override
						public void imageFailed(String msg) {
							ToastUtil.toastMsg(activity, msg);
						}
					});
				}
			}
		}));
		new CompositeSubscription().add(s);
	}

	public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
		// The host activity must forward its permission results here, or the callbacks set in
		// initInterface never fire.
		PermissionsUtil.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
	}

	public void addQGroup(Activity activity,String key)
	{
		Intent intent = new Intent();
		// The key is appended as-is to an already percent-encoded URL; when no app handles the
		// scheme, startActivity throws and the toast below is shown.
		intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
		try {
			activity.startActivity(intent);
		} catch (Exception e) {
			ToastUtil.toastMsg(activity, "您的手机未安装手Q或安装的版本不支持，请检查后再试");
		}
	}

	public void isReal(Activity activity,IRealNameCallback realNameCallback) {
		// Reports the current uid with a fixed 0 straight away, without any server request.
		realNameCallback.realName(UserManager.getInstance().getUser().getUid(), 0);
	}
}
