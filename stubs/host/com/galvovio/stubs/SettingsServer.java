// Stand-in for the game maker's settings server (not here): a JDK HttpServer on this machine. A
// settings file maps a game id to its settings as JSON; a POST gets the settings of its form's
// "gid", or 404 for a game that has none. It prints the form fields that it got.
package com.galvovio.stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

public class SettingsServer {
	/** The form fields of the last request. */
	public static volatile Map<String, String> lastForm;

	public static HttpServer start(int port, String settingsFile) throws IOException {
		Properties settings = new Properties();
		try (Reader in = new FileReader(settingsFile, StandardCharsets.UTF_8)) {
			settings.load(in);
		}
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", exchange -> {
			Map<String, String> form = new LinkedHashMap<>();
			String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			for (String pair : body.split("&")) {
				String[] kv = pair.split("=", 2);
				form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
						kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
			}
			lastForm = form;
			System.out.println("settings server got " + form);
			String answer = settings.getProperty(String.valueOf(form.get("gid")));
			byte[] out = (answer == null ? "no settings for this game" : answer).getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(answer == null ? 404 : 200, out.length);
			try (OutputStream os = exchange.getResponseBody()) {
				os.write(out);
			}
		});
		server.start();
		return server;
	}
}
