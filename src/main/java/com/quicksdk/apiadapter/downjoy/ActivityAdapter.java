/*
 * Lifecycle receiver that keeps no state. Every hook only writes a debug line under the shared
 * tag, so the order and number of hook calls never matter. The single instance comes from a holder
 * class that is loaded lazily.
 */
package com.quicksdk.apiadapter.downjoy;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.quicksdk.apiadapter.IActivityAdapter;

/**
 * Singleton that receives the activity lifecycle from QuickSDK. The channel SDK needs none of it, so
 * each call is only logged.
 */
public class ActivityAdapter implements IActivityAdapter {
	/**
	 * Public so that the other classes of this package log under the same tag.
	 */
	public static final String tag = "channel.downjoy";

	public static ActivityAdapter getInstance(){
		return AdapterHolder.instance;
	}

	@Override
	public void onCreate(Activity act) {
		Log.d(tag, "onCreate");
	}

	@Override
	public void onStart(Activity act) {
		Log.d(tag, "onStart");
	}

	@Override
	public void onRestart(Activity act) {
		Log.d(tag, "onRestart");
	}

	@Override
	public void onResume(Activity act) {
		Log.d(tag, "onResume");
	}

	@Override
	public void onPause(Activity act) {
		Log.d(tag, "onPause");
	}

	@Override
	public void onStop(Activity act) {
		Log.d(tag, "onStop");
	}

	@Override
	public void onDestroy(Activity act) {
		Log.d(tag, "onDestroy");
	}

	@Override
	public void onNewIntent(Intent intent) {
		Log.d(tag, "onNewIntent");
	}

	@Override
	public void onActivityResult(Activity act, int requestCode, int resultCode, Intent data) {
		// Only the two codes are logged, and the result intent is never read.
		Log.d(tag, "onActivityResult requestCode=" + requestCode + ", resultCode=" + resultCode);
	}

	/**
	 * The JVM creates instance when this holder class is first loaded, on the first getInstance
	 * call, and its class initialization guarantees one instance without explicit locking.
	 */
	private static class AdapterHolder{
		private static final ActivityAdapter instance = new ActivityAdapter();
	}
}
