// Stand-in for the Xiaomi ad SDK's entry point: logs the init.
package com.xiaomi.ad.mediation.mimonew;

import android.content.Context;
import android.util.Log;

public class MiMoNewSdk {
	public static void init(Context context, String appId, String appName, MIMOAdSdkConfig config) {
		Log.i("MiMoNewSdk", "init " + appName + " debug " + config.debug + " staging " + config.staging);
	}
}
