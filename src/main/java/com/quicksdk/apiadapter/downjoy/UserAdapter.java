/*
 * Bridges the channel SDK's account calls to the framework's user interface. login opens the
 * channel dialog and routes its status to a relay, which forwards the result to the framework
 * notifier. Exceptions raised while opening the dialog are turned into a failure. The static
 * userInfo is the shared account state read by getUserInfo and getUid. login replaces it, the
 * relay then rewrites its age and real-name fields, and logout resets it and zeroes the age state
 * kept in ExtendAdapter.
 */
package com.quicksdk.apiadapter.downjoy;

import android.app.Activity;
import android.text.TextUtils;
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
import com.quicksdk.notifier.LoginNotifier;

/**
 * Singleton for the channel account. A channel login fills userInfo ("1"/"0" for real name and
 * adult) and hands it to LoginNotifierRelay, which relays it to QuickSDK's login notifier.
 */
public class UserAdapter implements IUserAdapter {
	final String tag = ActivityAdapter.tag;
	/**
	 * Never null: it starts as an empty UserInfo, login assigns a newly built one, and logout
	 * assigns a fresh empty one, so getUserInfo always returns an object.
	 */
	static UserInfo userInfo = new UserInfo();

	public static UserAdapter getInstance(){
		return AdapterHolder.instance;
	}

	@Override
	public void login(Activity act) {
		Log.d(tag, "login");
		// A new relay is made for each login call. It holds this adapter only to reach its tag.
		final LoginNotifierRelay loginNotifier = new LoginNotifierRelay(this);
		try {
			Downjoy.getInstance().openLoginDialog(act, new CallbackListener<LoginInfo>() {
				@Override
				public void callback(int status, LoginInfo info) {
					// Success needs both the success status and non-null info. Otherwise the
					// status alone decides between the cancel branch and the failure branch.
					if (status == Downjoy.SUCCESS && info != null) {
						UserInfo user = new UserInfo();
						user.setUID(info.getUmid());
						user.setUserName(info.getUserName());
						user.setToken(info.getToken());
						// The one channel token fills both token fields.
						user.setChannelToken(info.getToken());
						user.setRealName(info.isRealName() ? "1" : "0");
						user.setAge(info.isAdult() ? "1" : "0");
						// Assigned before the relay runs, so the relay's setters change this same
						// object. The user forwarded to the framework therefore already carries
						// the normalized age "18" or "0".
						userInfo = user;
						loginNotifier.onSuccess(user);
					} else if (status == Downjoy.CANCEL) {
						loginNotifier.onCancel();
					} else {
						// Any status other than success or cancel becomes a failure whose trace
						// carries the raw status number.
						loginNotifier.onFailed("登录失败", "status " + status);
					}
				}
			});
		} catch (Exception e) {
			// A failure to open the dialog is logged and collected under the login node, then
			// still delivered to the game as a login failure.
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
		// Resetting the user here, and the adult and age state below, undoes what a successful
		// login stored.
		userInfo = new UserInfo();
		ExtendAdapter.getInstance().setAdultChannel(false);
		ExtendAdapter.getInstance().setAgeChannel(0);
		// The framework's logout notifier is optional. Without one, the state is still cleared and
		// nothing is reported.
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
		// Reads the current shared user, so after logout this is the UID of an empty UserInfo.
		return userInfo.getUID();
	}

	private static class AdapterHolder{
		private static final UserAdapter instance = new UserAdapter();
	}

	/**
	 * Relays login results to the QuickSDK notifier, storing age and real-name status first.
	 */
	static class LoginNotifierRelay implements LoginNotifier {
		final UserAdapter outer;

		LoginNotifierRelay(UserAdapter outer) {
			this.outer = outer;
		}

		@Override
		public void onCancel() {
			// Each forward checks the framework's login notifier for null at call time, so a
			// missing notifier drops the result without error.
			if(QuickSDK.getInstance().getLoginNotifier() != null) {
				QuickSDK.getInstance().getLoginNotifier().onCancel();
			}

		}

		@Override
		public void onFailed(String message, String trace) {
			Log.d(this.outer.tag, "login callback fail");
			if(QuickSDK.getInstance().getLoginNotifier() != null) {
				QuickSDK.getInstance().getLoginNotifier().onFailed(message, trace);
			}

		}

		@Override
		public void onSuccess(UserInfo user) {
			Log.d(this.outer.tag, "user.getUID()=======" + user.getUID());
			Log.d(this.outer.tag, "user.getUserName()=======" + user.getUserName());
			// 令牌不写入日志，只记录是否存在
			Log.d(this.outer.tag, "user.getToken()=======" + (TextUtils.isEmpty(user.getToken()) ? "" : "***"));
			Log.d(this.outer.tag, "user.getChannelToken()=======" + (TextUtils.isEmpty(user.getChannelToken()) ? "" : "***"));
			Log.d(this.outer.tag, "user.getRealName()=======" + user.getRealName());
			Log.d(this.outer.tag, "user.getAge()=======" + user.getAge());
			Log.d(this.outer.tag, "user.getExtra()=======" + user.getExtra());
			// Worked case: realName "1" with age "0" gives adult true and age 0. ExtendAdapter is
			// then told the user is adult with age 0, and the stored age becomes "0".
			boolean adult;
			int age;
			// Only "1" counts: realName "1" means adult, and age "1" maps to 18. Anything else,
			// including null or empty, gives false and 0.
			if(!TextUtils.isEmpty(user.getRealName()) && user.getRealName().equals("1")) {
				adult = true;
			} else {
				adult = false;
			}

			if(!TextUtils.isEmpty(user.getAge()) && user.getAge().equals("1")) {
				age = 18;
			} else {
				age = 0;
			}

			String ageText;
			// age can only be 18 or 0 at this point, so this simply maps it back to text.
			if(age >= 18) {
				ageText = "18";
			} else {
				ageText = "0";
			}

			// Age is stored normalized as "18" or "0", but realName is stored as received.
			UserAdapter.userInfo.setAge(ageText);
			UserAdapter.userInfo.setRealName(user.getRealName());
			// ExtendAdapter is updated before onSuccess is forwarded, so a code 105 query made from the
			// success handler sees this login's values.
			ExtendAdapter.getInstance().setAdultChannel(adult);
			// These two values are the only inputs this login gives ExtendAdapter, and logout puts
			// them back to false and 0.
			ExtendAdapter.getInstance().setAgeChannel(age);
			if(QuickSDK.getInstance().getLoginNotifier() != null) {
				QuickSDK.getInstance().getLoginNotifier().onSuccess(user);
			}

		}
	}
}
