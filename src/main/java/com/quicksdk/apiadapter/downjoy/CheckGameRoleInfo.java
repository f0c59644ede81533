/*
 * Static store for the latest role passed in. A null role is rejected, while an incomplete role is
 * still kept after its missing fields are logged.
 */
package com.quicksdk.apiadapter.downjoy;

import android.text.TextUtils;
import android.util.Log;

import com.quicksdk.entity.GameRoleInfo;

/**
 * Keeps the last role reported (role report or pay) for the channel payment, and logs when it lacks
 * the server, role id or role name the channel needs.
 */
class CheckGameRoleInfo {
	/**
	 * Null until the first non-null role arrives, and shared by every caller of this class.
	 */
	private static GameRoleInfo gameRoleInfo;

	static void setGameRoleInfo(GameRoleInfo roleInfo) {
		// Returning early leaves the previously stored role in place.
		if (roleInfo == null) {
			Log.e(ActivityAdapter.tag, "gameRoleInfo is null");
			return;
		}
		if (TextUtils.isEmpty(roleInfo.getServerID()) || TextUtils.isEmpty(roleInfo.getGameRoleID())
				|| TextUtils.isEmpty(roleInfo.getGameRoleName())) {
			Log.e(ActivityAdapter.tag, "gameRoleInfo lacks serverID, gameRoleID or gameRoleName");
		}
		gameRoleInfo = roleInfo;
	}

	static GameRoleInfo getGameRoleInfo() {
		return gameRoleInfo;
	}
}
