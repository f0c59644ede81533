// Stand-in for the channel SDK framework (com.quicksdk): error reporting; this app has no report
// server, so a report goes to the log with the step it comes from.
package com.quicksdk.ex;

import android.util.Log;

public class ExCollector {
	public static void reportError(Throwable e, ExNode node) {
		Log.w("quicksdk.ex", "error in " + node + ": " + e);
	}
}
