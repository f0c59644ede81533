// Stand-in for the channel SDK framework (com.quicksdk): what a channel adapter's ExtendAdapter offers.
package com.quicksdk.apiadapter;

import android.app.Activity;

import com.quicksdk.BaseCallBack;

public interface IExtendAdapter {
	String callFunction(Activity context, int code);

	void callFunctionWithParams(Activity context, int code, Object... param);

	void callFunctionWithParamsCallBack(Activity context, int code, BaseCallBack callback, Object... param);

	boolean isFunctionSupported(int code);
}
