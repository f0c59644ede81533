/*
 * Routes QuickSDK extension function codes to the channel SDK: 102 opens the member center, 120
 * runs the channel splash initialisation, and 105 reports the player's age and real-name state.
 * notifyUserInfo reads the age and adult flags stored by the setters, so they must be set before
 * code 105 is called; until then they are 0 and false. The class is a lazily held singleton.
 */
package com.quicksdk.apiadapter.downjoy;

import android.app.Activity;
import android.util.Log;

import com.downjoy.CallbackListener;
import com.downjoy.Downjoy;
import com.quicksdk.BaseCallBack;
import com.quicksdk.Extend;
import com.quicksdk.QuickSdkSplashActivity;
import com.quicksdk.apiadapter.IExtendAdapter;
import com.quicksdk.utility.AppConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class ExtendAdapter implements IExtendAdapter{
	final private String tag = ActivityAdapter.tag;
	private int ageChannel;
	private boolean adultChannel;

	public static ExtendAdapter getInstance(){
		return AdapterHolder.instance;
	}
	
	/**
	 * Initialises the channel SDK with four values from AppConfig. The splash is completed on
	 * success, on init returning false and on FAIL, so the game continues in each case, and only
	 * full success turns throttling off. Any other status leaves the splash unfinished.
	 */
	private void startChannelSplash(final QuickSdkSplashActivity act) {
		Log.d(tag, "startChannelSplash");
		Downjoy.initDownjoy( act, 
		AppConfig.getInstance().getConfigValue("channel_merchant_id"),
		AppConfig.getInstance().getConfigValue("channel_app_id"),
		AppConfig.getInstance().getConfigValue("channel_server_seq_num"),
		AppConfig.getInstance().getConfigValue("channel_app_key"),new CallbackListener<Boolean>() {
			@Override
			public void callback(int status, Boolean initSuccess) {
				if (status == Downjoy.SUCCESS)
				{
					if (initSuccess)
					{
						Log.d(tag, "xxx----初始化成功----");
						Downjoy.getInstance().throttlePolicy(false);//设置为非节制策略
						act.onChannelSplashCompleted();
					}
					else {
						Log.d(tag, "xxx初始化失败");
						Downjoy.getInstance().throttlePolicy(true);//设置为节制策略),游戏继续
						act.onChannelSplashCompleted();
					}
				}
				else if (status == Downjoy.FAIL)
				{
					Log.d(tag, "xxx初始化失败");
					Downjoy.getInstance().throttlePolicy(true);//设置为节制策略),游戏继续
					act.onChannelSplashCompleted();
				}
			}
		});
	};
	
	@Override
	public String callFunction(Activity context, int code) {

		switch (code) {
		case 102: // 打开会员中心
			Downjoy.getInstance().openMemberCenterDialog(context);
			break;
		case 120: // 渠道闪屏
			// For code 120 the caller must pass a QuickSdkSplashActivity; any other Activity
			// throws ClassCastException here.
			startChannelSplash((QuickSdkSplashActivity)context);
			break;
		default:
			break;
		}
		return "faled, no such function";
	}

	@Override
	public void callFunctionWithParams(Activity context, int code,
			Object... param) {
		Log.d(tag, "callFunctionWithParams&&&&&&&&&&&&&&&&you use funcType==="+code);
		if(code== 105){
			// Without a callback the user info is still updated and passed to the plugin; only the
			// JSON result is skipped.
			notifyUserInfo(context,null);
		}
	}

	@Override
	public void callFunctionWithParamsCallBack(Activity context, int code,
			BaseCallBack callback, Object... param) {
		Log.d(tag, "callFunctionWithParamsCallBack&&&&&&&&&&&&&&&&you use funcType==="+code);
		if(code== 105){
			notifyUserInfo(context,callback);
		}
	}
	
	private void notifyUserInfo(Activity act,BaseCallBack callback){
		boolean adult=this.adultChannel;
		int age=this.ageChannel;

		JSONObject result=new JSONObject();
		try {
			result.put("uid",UserAdapter.getInstance().getUserInfo(act).getUID());
			result.put("age",age);
			result.put("realName", adult);
			result.put("resumeGame", true);
			result.put("other", "");
		} catch (JSONException e) {

		}
		Log.d(tag,result.toString());
		if(callback!=null){
			callback.onSuccess(result);
		}
		// Example: age 20 and adult true give realName "1" and age "18", while age 17 gives age
		// "0". The result callback has already fired before these fields change and before the
		// plugin call.
		UserAdapter.getInstance().getUserInfo(act).setRealName(adult==true?"1":"0");
		UserAdapter.getInstance().getUserInfo(act).setAge(age>=18?"18":"0");
		Extend.getInstance().callPlugin(act, 10086, UserAdapter.getInstance().getUserInfo(act));
	}

	@Override
	public boolean isFunctionSupported(int code) {
		switch (code) {
		case 102:
		case 105:
		case 120:
			return true;
		default:
			break;
		}
		return false;
	}

	private static class AdapterHolder{
		private static final ExtendAdapter instance = new ExtendAdapter();
	}

	public void setAgeChannel(int ageChannel) {
		this.ageChannel = ageChannel;
		Log.d(tag, "ageChannel======="+ageChannel);
	}

	public void setAdultChannel(boolean adultChannel) {
		this.adultChannel = adultChannel;
		Log.d(tag, "adultChannel======="+adultChannel);
	}
}
