// Stand-in for the channel SDK framework (com.quicksdk): the activity lifecycle a channel adapter is told of.
package com.quicksdk.apiadapter;

import android.app.Activity;
import android.content.Intent;

public interface IActivityAdapter {
	void onCreate(Activity act);

	void onStart(Activity act);

	void onRestart(Activity act);

	void onResume(Activity act);

	void onPause(Activity act);

	void onStop(Activity act);

	void onDestroy(Activity act);

	void onNewIntent(Intent intent);

	void onActivityResult(Activity act, int requestCode, int resultCode, Intent data);
}
