// Stand-in for the channel SDK framework (com.quicksdk): the answer of an extension function.
package com.quicksdk;

import org.json.JSONObject;

public interface BaseCallBack {
	void onSuccess(JSONObject result);
}
