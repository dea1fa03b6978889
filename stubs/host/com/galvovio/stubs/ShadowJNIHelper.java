// Stand-in for the game's native library (engine and C++ game, not here): under Robolectric this
// shadow answers JNIHelper's native calls. robolectric.properties registers it.
package com.galvovio.stubs;

import android.util.Log;

import com.galvovio.util.JNIHelper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(JNIHelper.class)
public class ShadowJNIHelper {
	@Implementation
	protected static void onAdOk() {
		Log.i("JNIHelper", "game got the reward");
	}
}
