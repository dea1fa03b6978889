/*
 * Sets up the ad mediation SDK, the HyDJ SDK, UMConfigure and GameData at app start, but only in
 * the main process.
 */
package com.galvovio;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.galvovio.util.GameData;
import com.umeng.commonsdk.UMConfigure;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.hy.dj.HyDJ;
import com.xiaomi.hy.dj.InitCallback;

public class GameApplication extends Application {
	private static String TAG = "GameApplication";
	/**
	 * Finds this process by pid among the running processes and compares its name with the package
	 * name, ignoring case. A secondary process such as "package:service", or a pid that is not
	 * listed, returns false.
	 */
	private boolean isMainProcess(Context context) {
		boolean ret = false;
		String currentProcName = context.getPackageName();
		int pid = android.os.Process.myPid();
		ActivityManager mActivityManager = (ActivityManager) context
			.getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
			if (appProcess.pid == pid) {
				if (appProcess.processName.equalsIgnoreCase(currentProcName)) {
					ret = true;
				}
				break;
			}
		}
		return ret;
	}
	@Override
	public void onCreate() {
		super.onCreate();
		// Other processes of the app skip all SDK setup, so each SDK is set up once.
		if (isMainProcess(this)) {
			MiMoNewSdk.init(this, "YOUR_MI_APP_ID", getString(R.string.app_name),
					new MIMOAdSdkConfig.Builder().setDebug(false).setStaging(false).build());
			MiAppInfo appInfo = new MiAppInfo();
			appInfo.setAppId("YOUR_MI_APP_ID");
			appInfo.setAppKey("YOUR_MI_APP_KEY");
			HyDJ.init(this,"YOUR_MI_APP_ID","YOUR_MI_APP_KEY",new InitCallback() {

				@Override
				public void onInitCompleted() {
					Log.i(TAG,"onInitCompleted");

				}

				@Override
				public void onInitFail(String s) {
					Log.i(TAG,"onInitFail "+s);
				}
			});
			UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, "");
			// GameData is filled last, with GameCommon.QUDAO_ID.
			GameData.getInstance().initData(GameCommon.QUDAO_ID,this);
			Log.e(TAG, "GameApplication onCreate");

		}
	}
}
