// Stand-in for the channel SDK framework (com.quicksdk): finds the adapter classes of the channel that
// the app's settings name (meta-data channel_name), com.quicksdk.apiadapter.<channel_name>.
package com.quicksdk;

import com.quicksdk.apiadapter.IActivityAdapter;
import com.quicksdk.apiadapter.IExtendAdapter;
import com.quicksdk.apiadapter.IPayAdapter;
import com.quicksdk.apiadapter.ISdkAdapter;
import com.quicksdk.apiadapter.IUserAdapter;
import com.quicksdk.utility.AppConfig;

final class Channel {
	private Channel() {
	}

	static Class<?> adapterClass(String name) throws ClassNotFoundException {
		return Class.forName("com.quicksdk.apiadapter." + AppConfig.getInstance().getConfigValue("channel_name") + "." + name);
	}

	private static Object adapter(String name) {
		try {
			return adapterClass(name).getMethod("getInstance").invoke(null);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("channel adapter " + name + " not found", e);
		}
	}

	static ISdkAdapter sdk() {
		return (ISdkAdapter) adapter("SdkAdapter");
	}

	static IActivityAdapter activity() {
		return (IActivityAdapter) adapter("ActivityAdapter");
	}

	static IUserAdapter user() {
		return (IUserAdapter) adapter("UserAdapter");
	}

	static IPayAdapter pay() {
		return (IPayAdapter) adapter("PayAdapter");
	}

	static IExtendAdapter extend() {
		return (IExtendAdapter) adapter("ExtendAdapter");
	}
}
