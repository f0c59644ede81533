// Stand-in for the channel SDK framework (com.quicksdk): makes the order code and the order string for
// the channel adapter's PayAdapter, which reports to the pay notifier.
package com.quicksdk;

import android.app.Activity;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.utility.AppConfig;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

public class Payment {
	private static final Payment instance = new Payment();
	private final AtomicInteger sequence = new AtomicInteger();

	public static Payment getInstance() {
		return instance;
	}

	/**
	 * The order string is "cporderId|ext|money|roleId@quick_<channel_type>@@@extra", the extra being
	 * the order code, e.g. "A1|e|6.0|r9@quick_26@@@20240101120000001".
	 */
	public void pay(Activity act, OrderInfo orderInfo, GameRoleInfo roleInfo) {
		String payCode = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date())
				+ String.format(Locale.US, "%03d", sequence.incrementAndGet() % 1000);
		String channelOrderId = "";
		if (orderInfo != null) {
			channelOrderId = orderInfo.getCpOrderID() + "|" + orderInfo.getExtrasParams() + "|" + orderInfo.getAmount()
					+ "|" + (roleInfo == null ? "" : roleInfo.getGameRoleID())
					+ "@quick_" + AppConfig.getInstance().getConfigValue("channel_type") + "@@@" + payCode;
		}
		Channel.pay().pay(act, payCode, channelOrderId, orderInfo, roleInfo);
	}
}
