// Stand-in for the channel SDK framework (com.quicksdk): what a channel adapter's PayAdapter offers.
package com.quicksdk.apiadapter;

import android.app.Activity;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

public interface IPayAdapter {
	/**
	 * payCode is the framework's own order code; channelOrderId is
	 * "cporderId|ext|money|roleId@quick_<channel_type>@@@extra".
	 */
	void pay(Activity act, String payCode, String channelOrderId, OrderInfo orderInfo, GameRoleInfo roleInfo);

	void charge(Activity act, OrderInfo orderInfo, GameRoleInfo roleInfo);

	String getPayParams();
}
