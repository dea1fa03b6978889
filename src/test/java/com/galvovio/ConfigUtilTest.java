package com.galvovio;

import static com.galvovio.Logs.count;
import static org.junit.Assert.assertEquals;

import android.os.Build;

import com.galvovio.stubs.SettingsServer;
import com.galvovio.util.GameData;
import com.sun.net.httpserver.HttpServer;

import java.net.URI;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ConfigUtilTest {
	private HttpServer server;

	@Before
	public void clearSettings() {
		GameCommon.AD_TYPE = 0;
		GameCommon.GAME_TYPE = 0;
	}

	@After
	public void stopServer() {
		if (server != null) {
			server.stop(0);
		}
	}

	/** Starts the game, with the settings server on settingsFile or with none, and waits for ConfigUtil. */
	private void startGame(String settingsFile) throws Exception {
		if (settingsFile != null) {
			server = SettingsServer.start(URI.create(GameData.getConfigAddr()).getPort(), settingsFile);
		}
		ShadowLog.clear();
		Robolectric.buildActivity(GameActivity.class).setup();
		GameHost.awaitConfig();
	}

	@Test
	public void serverGetsTheDeviceAndItsAnswerSetsAdAndGameType() throws Exception {
		startGame("stubs/settings.properties");
		Map<String, String> form = SettingsServer.lastForm;
		assertEquals(List.of("id", "ver", "qd", "gid", "mode", "mac", "brand", "im", "anv", "ann"), new ArrayList<>(form.keySet()));
		assertEquals(String.valueOf(GameData.GAME_ID), form.get("gid"));
		assertEquals("1", form.get("ver"));
		assertEquals(Build.MODEL, form.get("mode"));
		assertEquals(Build.VERSION.RELEASE, form.get("ann"));
		assertEquals(1, GameCommon.AD_TYPE);
		assertEquals(2, GameCommon.GAME_TYPE);
	}

	@Test
	public void onlyPositiveIntegersApply() throws Exception {
		ConfigUtil config = ConfigUtil.getInstance();
		// AD_TYPE starts at 1 so the test can see that "ad":0 leaves it unchanged; "gt":2 sets
		// GAME_TYPE to 2, and "gt":-1 then leaves it at 2.
		GameCommon.AD_TYPE = 1;
		config.initConfigData(new JSONObject("{\"ad\":0,\"gt\":2}"));
		config.initConfigData(new JSONObject("{\"gt\":-1}"));
		assertEquals(1, GameCommon.AD_TYPE);
		assertEquals(2, GameCommon.GAME_TYPE);
		// A non-integer "ad" keeps even the valid "gt":3 from applying, so GAME_TYPE stays 2.
		config.initConfigData(new JSONObject("{\"ad\":\"on\",\"gt\":3}"));
		assertEquals(1, GameCommon.AD_TYPE);
		assertEquals(2, GameCommon.GAME_TYPE);
	}

	@Test
	public void errorStatusAndRefusedConnectionChangeNothing() throws Exception {
		startGame(Files.createTempFile("settings", ".properties").toString());
		assertEquals(1, count("ConfigUtil", "get config status:404"));
		assertEquals(0, ShadowLog.getLogsForTag("ConfigUtil").stream().filter(log -> log.msg.startsWith("get config result")).count());
		server.stop(0);
		server = null;
		// With the server stopped, nothing listens on the port and ConfigUtil logs "resp failed".
		startGame(null);
		assertEquals(1, ShadowLog.getLogsForTag("ConfigUtil").stream().filter(log -> log.msg.contains("resp failed")).count());
		assertEquals(0, GameCommon.AD_TYPE);
		assertEquals(0, GameCommon.GAME_TYPE);
	}
}
