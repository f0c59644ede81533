// Stand-in for the channel's sign-in and billing SDK (com.downjoy): the answer of a channel call.
package com.downjoy;

public interface CallbackListener<T> {
	void callback(int status, T result);
}
