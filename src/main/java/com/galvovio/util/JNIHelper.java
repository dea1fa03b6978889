package com.galvovio.util;

/**
 * The Java half of the bridge to the game's native code.
 */
public class JNIHelper {
	/** Tells the game that the player earned the reward of a video ad. */
	public static native void onAdOk();
}
