/*
 * Connects QuickSDK lifecycle calls to the channel SDK as a lazily held singleton. init turns on
 * the floating icon after login and reports success at once. exit opens the channel's exit dialog
 * and forwards confirmation to the exit notifier, and the toolbar methods toggle the same icon.
 * The version getters return fixed strings.
 */
package com.quicksdk.apiadapter.downjoy;

import android.app.Activity;
import android.util.Log;

import com.downjoy.CallbackListener;
import com.downjoy.Downjoy;
import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.ISdkAdapter;
import com.quicksdk.ex.ExCollector;
import com.quicksdk.ex.ExNode;
import com.quicksdk.ex.ExUtils;

public class SdkAdapter implements ISdkAdapter {
	final static String tag = ActivityAdapter.tag;
	/**
	 * Nothing in this class sets this to false, so exit confirmation is always forwarded and
	 * isShowExitDialog returns true.
	 */
	private boolean showExitDialog = true;

	public static SdkAdapter getInstance(){
		return AdapterHolder.instance;
	}

	@Override
	public void checkUpdate(Activity act) {
		Log.d(tag, "checkUpdate");
	}

	@Override
	public void exit(Activity act) {
		Log.d(tag, "exit");
		try {
			// Exit success is reported only when the player confirms (SUCCESS); a cancelled or
			// dismissed dialog reports nothing. Exceptions are logged and reported, with no notifier
			// call.
			Downjoy.getInstance().openExitDialog(act, new CallbackListener<Integer>() {
				
				@Override
				public void callback(int status, Integer result) {
					if (showExitDialog && status == Downjoy.SUCCESS) {
						exitSuccessed();
					}
				}
			});
		} catch (Exception e) {
			Log.e(tag, "exit Exception = " + e.toString());
			ExUtils.printThrowableInfo(e);
			ExCollector.reportError(e, ExNode.EXIT);
		}
	}

	/**
	 * Notifies the exit notifier when one is registered and does nothing otherwise.
	 */
	public void exitSuccessed() {
		Log.d(tag, "exit successed");
		if (QuickSDK.getInstance().getExitNotifier() != null) {
			QuickSDK.getInstance().getExitNotifier().onSuccess();
		}
	}

	@Override
	public String getChannelSdkVersion() {
		// 此处设置渠道SDK的版本号
		return "4.7.1";
	}

	@Override
	public String getSdkSubVersion() {
		return "41";
	}

	/**
	 * hideToolbar and showToolbar flip the same icon setting that init turns on.
	 */
	public void hideToolbar() {
		Downjoy.getInstance().showDownjoyIconAfterLogined(false);
	}
	@Override
	public void init(final Activity act) {
		try {
			Log.d(tag, "init");
			// Init success is reported synchronously right after these two settings, so an
			// exception from either one is reported as an init failure instead.
			Downjoy.getInstance().showDownjoyIconAfterLogined(true);
			Downjoy.getInstance().setInitLocation(0);
			if (QuickSDK.getInstance().getInitNotifier() != null) {
				QuickSDK.getInstance().getInitNotifier().onSuccess();
			}
		} catch (Exception e) {
			Log.e(tag, "init Exception = " + e.toString());
			ExUtils.printThrowableInfo(e);
			ExCollector.reportError(e, ExNode.INIT);
			if (QuickSDK.getInstance().getInitNotifier() != null) {
				QuickSDK.getInstance().getInitNotifier().onFailed(e.getMessage(), Log.getStackTraceString(e));
			}
		}
	}

	@Override
	public boolean isShowExitDialog() {
		return showExitDialog;
	}

	public void showToolbar() {
		Downjoy.getInstance().showDownjoyIconAfterLogined(true);
	}

	private static class AdapterHolder{
		private static final SdkAdapter instance = new SdkAdapter();
	}
}
