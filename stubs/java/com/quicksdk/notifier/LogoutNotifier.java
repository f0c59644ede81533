// Stand-in for the channel SDK framework (com.quicksdk): the logout result notifier.
package com.quicksdk.notifier;

public interface LogoutNotifier {
	void onSuccess();

	void onFailed(String message, String trace);
}
