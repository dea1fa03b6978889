package com.galvovio;

/**
 * Values shared by the Java side of the game. AD_TYPE and GAME_TYPE come from the remote settings
 * (ConfigUtil); banner and interstitial requests are ignored unless AD_TYPE is 1.
 */
public class GameCommon {
	public static int AD_TYPE = 0;
	public static int GAME_TYPE = 0;
	/** The channel number, sent to the settings server as "qd". */
	public static final int QUDAO_ID = 1;
}
