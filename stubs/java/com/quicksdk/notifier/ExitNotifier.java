// Stand-in for the channel SDK framework (com.quicksdk): the exit result notifier.
package com.quicksdk.notifier;

public interface ExitNotifier {
	void onSuccess();

	void onFailed(String message, String trace);
}
