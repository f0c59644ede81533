// Stand-in for the channel SDK framework (com.quicksdk): the step an error report comes from.
package com.quicksdk.ex;

public enum ExNode {
	INIT, LOGIN, PAY, EXIT
}
