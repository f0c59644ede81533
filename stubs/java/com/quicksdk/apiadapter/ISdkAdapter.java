// Stand-in for the channel SDK framework (com.quicksdk): what a channel adapter's SdkAdapter offers.
package com.quicksdk.apiadapter;

import android.app.Activity;

public interface ISdkAdapter {
	void init(Activity act);

	void checkUpdate(Activity act);

	void exit(Activity act);

	boolean isShowExitDialog();

	String getChannelSdkVersion();

	String getSdkSubVersion();
}
