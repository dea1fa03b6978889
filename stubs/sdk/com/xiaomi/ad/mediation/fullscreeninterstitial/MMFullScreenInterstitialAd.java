// Stand-in for a loaded interstitial of the Xiaomi ad SDK: shows, then the viewer closes it.
package com.xiaomi.ad.mediation.fullscreeninterstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class MMFullScreenInterstitialAd {
	private FullScreenInterstitialAdInteractionListener listener;

	public interface FullScreenInterstitialAdInteractionListener {
		void onAdShown(MMFullScreenInterstitialAd ad);

		void onAdClicked(MMFullScreenInterstitialAd ad);

		void onAdVideoComplete(MMFullScreenInterstitialAd ad);

		void onAdClosed(MMFullScreenInterstitialAd ad);

		void onAdVideoSkipped(MMFullScreenInterstitialAd ad);

		void onAdRenderFail(MMFullScreenInterstitialAd ad, int code, String msg);
	}

	public void setInteractionListener(FullScreenInterstitialAdInteractionListener listener) {
		this.listener = listener;
	}

	public void showAd(Activity activity) {
		Handler main = new Handler(Looper.getMainLooper());
		main.post(() -> listener.onAdShown(this));
		main.post(() -> listener.onAdClosed(this));
	}

	public void onDestroy() {
		Log.i("MMFullScreenInterstitialAd", "interstitial destroyed");
	}
}
