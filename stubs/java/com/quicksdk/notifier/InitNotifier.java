// Stand-in for the channel SDK framework (com.quicksdk): the init result notifier.
package com.quicksdk.notifier;

public interface InitNotifier {
	void onSuccess();

	void onFailed(String message, String trace);
}
