// Stand-in for the channel SDK framework (com.quicksdk): the splash screen; it runs the channel's splash
// (extension function 120) when the channel has one and ends when that is over.
package com.quicksdk;

import android.app.Activity;
import android.os.Bundle;

import com.quicksdk.utility.AppConfig;

public class QuickSdkSplashActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppConfig.getInstance().load(this);
		if (Extend.getInstance().isFunctionSupported(120)) {
			Extend.getInstance().callFunction(this, 120);
		} else {
			onChannelSplashCompleted();
		}
	}

	public void onChannelSplashCompleted() {
		finish();
	}
}
