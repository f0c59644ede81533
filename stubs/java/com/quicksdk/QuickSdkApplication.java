// Stand-in for the channel SDK framework (com.quicksdk): the application base class; it hands
// attachBaseContext on to the channel's ChannelApplication.
package com.quicksdk;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;

import com.quicksdk.utility.AppConfig;

import java.lang.reflect.Method;

public class QuickSdkApplication extends Application {
	private Application channelApplication;

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		AppConfig.getInstance().load(base);
		try {
			channelApplication = (Application) Channel.adapterClass("ChannelApplication").getDeclaredConstructor().newInstance();
			Method attach = ContextWrapper.class.getDeclaredMethod("attachBaseContext", Context.class);
			attach.setAccessible(true);
			attach.invoke(channelApplication, base);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("channel application not started", e);
		}
	}
}
