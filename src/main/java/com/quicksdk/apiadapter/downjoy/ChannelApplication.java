/*
 * Application subclass that leaves all work to the channel SDK's application class and only adds a
 * debug log once the base context is attached.
 */
package com.quicksdk.apiadapter.downjoy;

import android.content.Context;
import android.util.Log;

import com.downjoy.DownjoyApplication;

/**
 * 请在AndroidManifest.xml声明android:name="com.quicksdk.apiadapter.[你的渠道].ChannelApplication"配置为本类
 * */
public class ChannelApplication extends DownjoyApplication {

	private static final String channelTag = "channel.downjoy";

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		Log.d(channelTag, "attachBaseContext()=====");
	}

}
