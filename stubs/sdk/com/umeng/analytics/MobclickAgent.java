// Stand-in for the Umeng analytics SDK (not served): logs each call.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
	private static final String TAG = "MobclickAgent";

	public enum EScenarioType { E_UM_NORMAL }

	public static void setScenarioType(Context context, EScenarioType type) {
		Log.i(TAG, "setScenarioType " + type);
	}

	public static void onResume(Context context) {
		Log.i(TAG, "onResume");
	}

	public static void onPause(Context context) {
		Log.i(TAG, "onPause");
	}
}
