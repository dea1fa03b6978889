// Stand-in for the Xiaomi ad SDK's reward video loader: every load succeeds, on the main thread.
package com.xiaomi.ad.mediation.rewardvideoad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

public class MMAdRewardVideo {
	public interface RewardVideoAdListener {
		void onRewardVideoAdLoaded(MMRewardVideoAd ad);

		void onRewardVideoAdLoadError(MMAdError error);
	}

	public MMAdRewardVideo(Context context, String adId) {
	}

	public void onCreate() {
	}

	public void load(MMAdConfig config, final RewardVideoAdListener listener) {
		new Handler(Looper.getMainLooper()).post(() -> listener.onRewardVideoAdLoaded(new MMRewardVideoAd()));
	}
}
