// Stand-in for the channel SDK framework (com.quicksdk): the channel type and the extension functions,
// handed on to the channel adapter's ExtendAdapter.
package com.quicksdk;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.utility.AppConfig;

public class Extend {
	private static final Extend instance = new Extend();

	public static Extend getInstance() {
		return instance;
	}

	/** The channel's number, meta-data channel_type. */
	public int getChannelType() {
		return Integer.parseInt(AppConfig.getInstance().getConfigValue("channel_type"));
	}

	public boolean isFunctionSupported(int code) {
		return Channel.extend().isFunctionSupported(code);
	}

	public String callFunction(Activity act, int code) {
		return Channel.extend().callFunction(act, code);
	}

	public void callFunctionWithParams(Activity act, int code, Object... params) {
		Channel.extend().callFunctionWithParams(act, code, params);
	}

	public void callFunctionWithParamsCallBack(Activity act, int code, BaseCallBack callback, Object... params) {
		Channel.extend().callFunctionWithParamsCallBack(act, code, callback, params);
	}

	/** Hands data to the framework's plugins; this app ships none, so the call is only logged. */
	public void callPlugin(Activity act, int code, Object... params) {
		Log.d("quicksdk", "callPlugin " + code + ": no plugin");
	}
}
