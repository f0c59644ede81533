package com.quicksdk.apiadapter.downjoy;

import android.app.Activity;
import android.util.Log;

import com.downjoy.CallbackListener;
import com.downjoy.Downjoy;
import com.downjoy.LoginInfo;
import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.IUserAdapter;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.ex.ExCollector;
import com.quicksdk.ex.ExNode;
import com.quicksdk.ex.ExUtils;

/**
 * Singleton for the channel account. A channel login fills userInfo ("1"/"0" for real name and
 * adult) and hands it to UserAdapter$3, which relays it to QuickSDK's login notifier.
 */
public class UserAdapter implements IUserAdapter {
	final String tag = ActivityAdapter.tag;
	static UserInfo userInfo = new UserInfo();

	public static UserAdapter getInstance(){
		return AdapterHolder.instance;
	}

	@Override
	public void login(Activity act) {
		Log.d(tag, "login");
		final UserAdapter$3 loginNotifier = new UserAdapter$3(this);
		try {
			Downjoy.getInstance().openLoginDialog(act, new CallbackListener<LoginInfo>() {
				@Override
				public void callback(int status, LoginInfo info) {
					if (status == Downjoy.SUCCESS && info != null) {
						UserInfo user = new UserInfo();
						user.setUID(info.getUmid());
						user.setUserName(info.getUserName());
						user.setToken(info.getToken());
						user.setChannelToken(info.getToken());
						user.setRealName(info.isRealName() ? "1" : "0");
						user.setAge(info.isAdult() ? "1" : "0");
						userInfo = user;
						loginNotifier.onSuccess(user);
					} else if (status == Downjoy.CANCEL) {
						loginNotifier.onCancel();
					} else {
						loginNotifier.onFailed("登录失败", "status " + status);
					}
				}
			});
		} catch (Exception e) {
			Log.e(tag, "login Exception = " + e.toString());
			ExUtils.printThrowableInfo(e);
			ExCollector.reportError(e, ExNode.LOGIN);
			loginNotifier.onFailed(e.getMessage(), e.toString());
		}
	}

	@Override
	public void logout(Activity act) {
		Log.d(tag, "logout");
		Downjoy.getInstance().logout(act);
		userInfo = new UserInfo();
		ExtendAdapter.getInstance().setAdultChannel(false);
		ExtendAdapter.getInstance().setAgeChannel(0);
		if (QuickSDK.getInstance().getLogoutNotifier() != null) {
			QuickSDK.getInstance().getLogoutNotifier().onSuccess();
		}
	}

	@Override
	public void setGameRoleInfo(Activity act, GameRoleInfo roleInfo, boolean isCreate) {
		Log.d(tag, "setGameRoleInfo isCreate=" + isCreate);
		CheckGameRoleInfo.setGameRoleInfo(roleInfo);
	}

	@Override
	public UserInfo getUserInfo(Activity act) {
		return userInfo;
	}

	public String getUid() {
		return userInfo.getUID();
	}

	private static class AdapterHolder{
		private static final UserAdapter instance = new UserAdapter();
	}
}
