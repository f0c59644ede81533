// Stand-in for the channel SDK framework (com.quicksdk): what a channel adapter's UserAdapter offers.
package com.quicksdk.apiadapter;

import android.app.Activity;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;

public interface IUserAdapter {
	void login(Activity act);

	void logout(Activity act);

	void setGameRoleInfo(Activity act, GameRoleInfo roleInfo, boolean isCreate);

	UserInfo getUserInfo(Activity act);
}
