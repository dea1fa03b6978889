// Stand-in for a loaded reward video of the Xiaomi ad SDK: shows, completes, rewards and closes,
// on the main thread; after viewerClosesEarly(true), the viewer closes it before its end.
package com.xiaomi.ad.mediation.rewardvideoad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class MMRewardVideoAd {
	private static boolean closesEarly;
	private RewardVideoAdInteractionListener listener;

	public interface RewardVideoAdInteractionListener {
		void onAdShown(MMRewardVideoAd ad);

		void onAdClicked(MMRewardVideoAd ad);

		void onAdError(MMRewardVideoAd ad, com.xiaomi.ad.mediation.MMAdError error);

		void onAdVideoComplete(MMRewardVideoAd ad);

		void onAdClosed(MMRewardVideoAd ad);

		void onAdReward(MMRewardVideoAd ad, MMAdReward reward);

		void onAdVideoSkipped(MMRewardVideoAd ad);
	}

	/** For tests: whether the viewer closes the next videos before their end. */
	public static void viewerClosesEarly(boolean early) {
		closesEarly = early;
	}

	public void setInteractionListener(RewardVideoAdInteractionListener listener) {
		this.listener = listener;
	}

	public void showAd(Activity activity) {
		Handler main = new Handler(Looper.getMainLooper());
		main.post(() -> listener.onAdShown(this));
		if (!closesEarly) {
			main.post(() -> listener.onAdVideoComplete(this));
			main.post(() -> listener.onAdReward(this, new MMAdReward()));
		}
		main.post(() -> listener.onAdClosed(this));
	}
}
