package com.galvovio;

import android.os.Handler;
import android.os.Looper;

/**
 * The game's handler on the main thread, made for the game's activity.
 */
public class GameHandler extends Handler {
	private final GameActivity activity;

	public GameHandler(GameActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}
}
