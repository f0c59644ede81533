// Stand-in for the channel SDK framework (com.quicksdk): writes an error's stack trace to the log.
package com.quicksdk.ex;

import android.util.Log;

public class ExUtils {
	public static void printThrowableInfo(Throwable e) {
		Log.e("quicksdk.ex", Log.getStackTraceString(e));
	}
}
