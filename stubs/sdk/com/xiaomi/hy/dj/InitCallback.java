// Stand-in for the Xiaomi game-center SDK's init callback.
package com.xiaomi.hy.dj;

public interface InitCallback {
	void onInitCompleted();

	void onInitFail(String message);
}
