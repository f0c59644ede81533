// Stand-in for the channel SDK framework (com.quicksdk): the channel settings, read from the app's own
// manifest meta-data (channel_name, channel_type and the channel's channel_* values).
package com.quicksdk.utility;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class AppConfig {
	private static final AppConfig instance = new AppConfig();
	private Bundle values;

	public static AppConfig getInstance() {
		return instance;
	}

	/** Reads the meta-data once; the application or the first Sdk call brings the context. */
	public synchronized void load(Context context) {
		if (values != null) {
			return;
		}
		try {
			Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA).metaData;
			values = metaData == null ? new Bundle() : metaData;
		} catch (PackageManager.NameNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The value as text (a number in the manifest comes back as its digits), null when not set. */
	public String getConfigValue(String key) {
		if (values == null) {
			throw new IllegalStateException("channel settings not loaded yet");
		}
		Object value = values.get(key);
		return value == null ? null : String.valueOf(value);
	}
}
