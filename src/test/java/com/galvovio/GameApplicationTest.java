package com.galvovio;

import static com.galvovio.Logs.count;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.os.Build;
import android.os.Process;

import com.galvovio.util.GameData;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class GameApplicationTest {

	@Test
	public void mainProcessInitsTheSdksAndReadsTheDevice() {
		assertEquals(1, count("MiMoNewSdk", "init Galvovio debug false staging false"));
		assertEquals(1, count("GameApplication", "onInitCompleted"));
		assertEquals(1, count("UMConfigure", "init deviceType 1"));
		GameData data = GameData.getInstance();
		assertEquals(Build.MODEL, data.getModel());
		assertEquals(Build.BRAND, data.getBrand());
		assertEquals(Build.VERSION.SDK_INT, data.getAndroidVer());
	}

	@Test
	public void otherProcessInitsNothing() {
		Application app = RuntimeEnvironment.getApplication();
		// Lists the current pid as the process com.galvovio:push, so the second onCreate finds
		// itself outside the main process.
		shadowOf(app.getSystemService(ActivityManager.class)).setProcesses(List.of(
				new ActivityManager.RunningAppProcessInfo("com.galvovio:push", Process.myPid(), null)));
		// Clears the lines from the first onCreate so that only the second run is checked.
		ShadowLog.clear();
		app.onCreate();
		assertEquals(List.of(), ShadowLog.getLogs());
	}
}
