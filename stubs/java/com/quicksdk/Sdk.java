// Stand-in for the channel SDK framework (com.quicksdk): init, exit and the activity lifecycle, handed on
// to the channel adapter's SdkAdapter and ActivityAdapter.
package com.quicksdk;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.quicksdk.utility.AppConfig;

public class Sdk {
	private static final Sdk instance = new Sdk();

	public static Sdk getInstance() {
		return instance;
	}

	public void onCreate(Activity act) {
		AppConfig.getInstance().load(act);
		Channel.activity().onCreate(act);
	}

	/** productCode and productKey name the game at the framework; without them init fails. */
	public void init(Activity act, String productCode, String productKey) {
		AppConfig.getInstance().load(act);
		if (TextUtils.isEmpty(productCode) || TextUtils.isEmpty(productKey)) {
			if (QuickSDK.getInstance().getInitNotifier() != null) {
				QuickSDK.getInstance().getInitNotifier().onFailed("productCode or productKey is empty", "");
			}
			return;
		}
		Channel.sdk().init(act);
	}

	public void exit(Activity act) {
		Channel.sdk().exit(act);
	}

	public void onStart(Activity act) {
		Channel.activity().onStart(act);
	}

	public void onRestart(Activity act) {
		Channel.activity().onRestart(act);
	}

	public void onResume(Activity act) {
		Channel.activity().onResume(act);
	}

	public void onPause(Activity act) {
		Channel.activity().onPause(act);
	}

	public void onStop(Activity act) {
		Channel.activity().onStop(act);
	}

	public void onDestroy(Activity act) {
		Channel.activity().onDestroy(act);
	}

	public void onNewIntent(Intent intent) {
		Channel.activity().onNewIntent(intent);
	}

	public void onActivityResult(Activity act, int requestCode, int resultCode, Intent data) {
		Channel.activity().onActivityResult(act, requestCode, resultCode, data);
	}
}
