// Stand-in for the Xiaomi ad SDK's banner: loads at once and shows a plain orange bar in the
// container that the config gives, on the main thread.
package com.xiaomi.ad.mediation.banner;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

public class MMAdBanner {
	private static final String TAG = "MMAdBanner";
	private final Context context;

	public interface BannerAdInteractionListener {
		void onError(MMAdError error);

		void onAdShow();

		void onAdClicked();

		void onAdDismissed();

		void onAdLoad();
	}

	public MMAdBanner(Context context, String adId) {
		this.context = context;
	}

	public void onCreate() {
	}

	public void loadAndShow(final MMAdConfig config, final BannerAdInteractionListener listener) {
		new Handler(Looper.getMainLooper()).post(() -> {
			listener.onAdLoad();
			ViewGroup container = config.getBannerContainer();
			View placeholder = new View(context);
			placeholder.setBackgroundColor(Color.rgb(255, 140, 0));
			container.removeAllViews();
			container.addView(placeholder, new FrameLayout.LayoutParams(config.viewWidth, config.viewHeight));
			listener.onAdShow();
		});
	}

	public void destroy() {
		Log.i(TAG, "banner destroyed");
	}
}
