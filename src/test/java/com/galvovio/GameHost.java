package com.galvovio;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;

import com.galvovio.stubs.SettingsServer;
import com.galvovio.util.GameData;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URI;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: runs the app under Robolectric (the host) with the settings-server stand-in, and
 * plays the game's part, reading its calls one a line from standard input: GameAdManager's static
 * calls by name, and "back" for the Back key.
 */
@RunWith(RobolectricTestRunner.class)
public class GameHost {

	public static void main(String[] args) {
		Result result = JUnitCore.runClasses(GameHost.class);
		result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	/** Lets the main looper run until ConfigUtil has its answer or gave up, for 3 s at most. */
	static void awaitConfig() throws InterruptedException {
		for (int i = 0; i < 150 && ShadowLog.getLogsForTag("ConfigUtil").stream().noneMatch(log ->
				log.msg.startsWith("config ok") || log.msg.contains("resp failed")
						|| log.msg.matches("get config status:[013-9].*")); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void run() throws Exception {
		HttpServer server = SettingsServer.start(URI.create(GameData.getConfigAddr()).getPort(), "stubs/settings.properties");
		ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
		awaitConfig();
		System.out.println("AD_TYPE " + GameCommon.AD_TYPE + ", GAME_TYPE " + GameCommon.GAME_TYPE);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		int toasts = 0;
		for (String line; (line = in.readLine()) != null; ) {
			String call = line.trim();
			if (call.equals("back")) {
				boolean consumed = controller.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
				System.out.println("back consumed " + consumed + ", finishing " + controller.get().isFinishing());
			} else if (!call.isEmpty()) {
				try {
					GameAdManager.class.getMethod(call).invoke(null);
				} catch (NoSuchMethodException e) {
					System.out.println("no such call: " + call);
				}
			}
			shadowOf(Looper.getMainLooper()).idle();
			for (; toasts < ShadowToast.shownToastCount(); toasts++) {
				System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
			}
		}
		controller.pause().stop().destroy();
		server.stop(0);
	}
}
