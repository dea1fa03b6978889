/*
 * Reads the phone's and the app's details into one shared instance, once, through initData; the
 * getters then hand them out. initData also keeps the application context that the static
 * getConfigAddr uses, so getConfigAddr throws a NullPointerException if it runs before initData.
 * Each value the phone may withhold goes through read, which turns a null or any exception into an
 * empty string.
 */
package com.galvovio.util;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.galvovio.R;

import java.util.concurrent.Callable;

/**
 * The device data that the settings request sends, read once by initData. A field that the phone
 * withholds (no permission, no SIM, no Wi-Fi) is "".
 */
public class GameData {
	public static final int GAME_ID = 1001;

	private static final GameData instance = new GameData();
	private static Context appContext;

	private String imei = "";
	private String imsi = "";
	private String mac = "";
	private String model = "";
	private String brand = "";
	private String androidName = "";
	private int ver;
	private int qudao;
	private int androidVer;

	private GameData() {
	}

	public static GameData getInstance() {
		return instance;
	}

	/** The settings server's address, from the config_addr setting. */
	public static String getConfigAddr() {
		return appContext.getString(R.string.config_addr);
	}

	public void initData(int qudao, Context context) {
		// The static field holds the application's context rather than the caller's.
		appContext = context.getApplicationContext();
		this.qudao = qudao;
		model = Build.MODEL;
		brand = Build.BRAND;
		androidVer = Build.VERSION.SDK_INT;
		androidName = Build.VERSION.RELEASE;
		final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		imei = read(tm::getDeviceId);
		imsi = read(tm::getSubscriberId);
		final WifiManager wm = (WifiManager) appContext.getSystemService(Context.WIFI_SERVICE);
		// The whole chain sits inside the lambda, so a null manager or connection info, or a
		// refused permission, lands in read's catch and gives "".
		mac = read(() -> wm.getConnectionInfo().getMacAddress());
		try {
			ver = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (Exception e) {
			// If the app's own package info can't be read, the version is 0 and not a leftover
			// value.
			ver = 0;
		}
	}

	/**
	 * Runs the given getter and returns its value, or "" for a null result or any exception, so no
	 * field is ever null.
	 */
	private static String read(Callable<String> field) {
		try {
			String value = field.call();
			return value == null ? "" : value;
		} catch (Exception e) {
			return "";
		}
	}

	public String getImei() {
		return imei;
	}

	public int getVer() {
		return ver;
	}

	public int getQudao() {
		return qudao;
	}

	public String getModel() {
		return model;
	}

	public String getMac() {
		return mac;
	}

	public String getBrand() {
		return brand;
	}

	public String getImsi() {
		return imsi;
	}

	public int getAndroidVer() {
		return androidVer;
	}

	public String getAndroidName() {
		return androidName;
	}
}
