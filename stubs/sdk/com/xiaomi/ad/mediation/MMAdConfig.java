// Stand-in for the Xiaomi ad mediation SDK (an ad service, not here): what an ad request asks for.
package com.xiaomi.ad.mediation;

import android.app.Activity;
import android.view.ViewGroup;

public class MMAdConfig {
	public boolean supportDeeplink;
	public int imageWidth;
	public int imageHeight;
	public int viewWidth;
	public int viewHeight;
	public int rewardCount;
	public String rewardName;
	public int videoOrientation;
	private ViewGroup bannerContainer;

	public static class Orientation {
		public static final int ORIENTATION_VERTICAL = 1;
		public static final int ORIENTATION_HORIZONTAL = 2;
	}

	public void setInsertActivity(Activity activity) {
	}

	public void setRewardVideoActivity(Activity activity) {
	}

	public void setBannerActivity(Activity activity) {
	}

	public void setBannerContainer(ViewGroup container) {
		bannerContainer = container;
	}

	public ViewGroup getBannerContainer() {
		return bannerContainer;
	}
}
