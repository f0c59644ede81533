// Stand-in for the channel SDK framework (com.quicksdk): account calls, handed on to the channel adapter's
// UserAdapter, which reports to the login and logout notifiers.
package com.quicksdk;

import android.app.Activity;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;

public class User {
	private static final User instance = new User();

	public static User getInstance() {
		return instance;
	}

	public void login(Activity act) {
		Channel.user().login(act);
	}

	public void logout(Activity act) {
		Channel.user().logout(act);
	}

	public void setGameRoleInfo(Activity act, GameRoleInfo roleInfo, boolean isCreate) {
		Channel.user().setGameRoleInfo(act, roleInfo, isCreate);
	}

	public UserInfo getUserInfo(Activity act) {
		return Channel.user().getUserInfo(act);
	}
}
