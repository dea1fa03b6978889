// Stand-in for the Xiaomi game-center (sign-in, billing) SDK: the init completes at once.
package com.xiaomi.hy.dj;

import android.content.Context;

public class HyDJ {
	public static void init(Context context, String appId, String appKey, InitCallback callback) {
		callback.onInitCompleted();
	}
}
