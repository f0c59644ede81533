// Stand-in for the channel's sign-in and billing SDK (com.downjoy): no channel server is reached. Init
// answers from the values it is given, login answers with the one account held here, pay answers unpaid
// (FAIL) unless a test has called setPaid(true), the exit dialog (leave, unless setExitAnswer) and the member
// centre answer at once.
package com.downjoy;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.util.UUID;

public class Downjoy {
	public static final int SUCCESS = 2000;
	public static final int FAIL = 2001;
	public static final int CANCEL = 2002;

	private static final String TAG = "downjoy.stand-in";
	private static final Downjoy instance = new Downjoy();
	private static boolean paid;
	private static int exitAnswer = SUCCESS;

	private String merchantId, appId, serverSeqNum, appKey;
	private boolean throttled;
	private boolean showIconAfterLogin;
	private int initLocation;
	private LoginInfo session;
	private int transSeq;

	public static Downjoy getInstance() {
		return instance;
	}

	/** For tests: from now on a payment answers paid (true) or unpaid (false). */
	public static void setPaid(boolean value) {
		paid = value;
	}

	/** For tests: from now on the exit dialog answers SUCCESS (the player leaves) or CANCEL. */
	public static void setExitAnswer(int status) {
		exitAnswer = status;
	}

	/** Succeeds when every value is given; a missing one answers SUCCESS with false. */
	public static void initDownjoy(Activity act, String merchantId, String appId, String serverSeqNum,
			String appKey, CallbackListener<Boolean> listener) {
		if (act == null) {
			listener.callback(FAIL, false);
			return;
		}
		instance.merchantId = merchantId;
		instance.appId = appId;
		instance.serverSeqNum = serverSeqNum;
		instance.appKey = appKey;
		listener.callback(SUCCESS, !TextUtils.isEmpty(merchantId) && !TextUtils.isEmpty(appId)
				&& !TextUtils.isEmpty(serverSeqNum) && !TextUtils.isEmpty(appKey));
	}

	public void throttlePolicy(boolean throttled) {
		this.throttled = throttled;
	}

	public void showDownjoyIconAfterLogined(boolean show) {
		showIconAfterLogin = show;
	}

	public void setInitLocation(int location) {
		initLocation = location;
	}

	/** Logs in the account held here (verified, adult) with a new session token. */
	public void openLoginDialog(Activity act, CallbackListener<LoginInfo> listener) {
		session = new LoginInfo("100001", "dj_player", UUID.randomUUID().toString(), true, true);
		listener.callback(SUCCESS, session);
	}

	public void logout(Context context) {
		session = null;
	}

	/** Answers with a new transaction number: SUCCESS when paid and logged in, else FAIL (not paid). */
	public void openPaymentDialog(Activity act, float money, String productId, String productName, String body,
			String cpOrderNo, String extInfo, String roleId, String serverName, CallbackListener<String> listener) {
		String transNo = "DJ" + System.currentTimeMillis() + (++transSeq);
		Log.d(TAG, "pay " + money + " for " + productName + " (" + productId + "), order " + cpOrderNo
				+ ", role " + roleId + "@" + serverName + ", account " + (session == null ? null : session.getUmid()));
		listener.callback(paid && session != null ? SUCCESS : FAIL, transNo);
	}

	/** The member centre has no page here; it only logs the account. */
	public void openMemberCenterDialog(Context context) {
		Log.d(TAG, "member centre of " + (session == null ? null : session.getUserName()));
	}

	/** Answers at once as if the player chose to leave (result 1), unless a test set another answer. */
	public void openExitDialog(Activity act, CallbackListener<Integer> listener) {
		listener.callback(exitAnswer, exitAnswer == SUCCESS ? 1 : 0);
	}
}
