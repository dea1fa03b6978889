package com.galvovio;

import static com.galvovio.Logs.count;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class GameAdManagerTest {
	private static final String TAG = GameAdManager.TAG;
	private GameAdManager ads;

	@Before
	public void startGame() {
		GameCommon.AD_TYPE = 1;
		ads = ReflectionHelpers.getField(Robolectric.buildActivity(GameActivity.class).setup().get(), "gameAdManager");
		shadowOf(Looper.getMainLooper()).idle();
	}

	@After
	public void resetViewer() {
		MMRewardVideoAd.viewerClosesEarly(false);
	}

	/** The game's calls, each followed by the main looper's run. */
	private static void call(Runnable... calls) {
		for (Runnable call : calls) {
			call.run();
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void bannerShowsInItsContainerUntilClosed() {
		FrameLayout container = ReflectionHelpers.getField(ads, "bannerContainer");
		call(GameAdManager::showBannerAd);
		assertEquals(1, container.getChildCount());
		assertEquals(View.VISIBLE, container.getChildAt(0).getVisibility());
		call(GameAdManager::closeBannerAd);
		// Closing hides the container itself; the banner view stays inside it.
		assertEquals(View.INVISIBLE, container.getVisibility());
	}

	@Test
	public void interstitialShowsOnEveryOtherCallAndReloadsAfterClose() {
		call(GameAdManager::showInsertAd);
		assertEquals(1, count(TAG, "insertAd onAdShown"));
		call(GameAdManager::showNativeAd);
		// Three calls across three methods: the first shows, the second (showNativeAd) shows
		// nothing, and the third shows again.
		assertEquals(1, count(TAG, "insertAd onAdShown"));
		call(GameAdManager::showHallNativeAd);
		assertEquals(2, count(TAG, "insertAd onAdShown"));
		// Three loads: one at start and one after each of the two closes.
		assertEquals(3, count(TAG, "insertAd onFullScreenInterstitialAdLoaded"));
		assertNotNull(ReflectionHelpers.getField(ads, "insertShowAd"));
	}

	@Test
	public void completedVideoRewardsTheGameOnceAndReloads() {
		call(GameAdManager::showVideoAd);
		// The stub posts complete, reward and close, so onAdOk reaches the game exactly once.
		assertEquals(1, count("JNIHelper", "game got the reward"));
		// Two loads: one at start and one after the close.
		assertEquals(2, count(TAG, "start loadVideoAd"));
		assertNotNull(ReflectionHelpers.getField(ads, "videoShowAd"));
		assertEquals(0, ShadowToast.shownToastCount());
	}

	@Test
	public void onlyVideoIsShownWhenAdTypeIsNot1() {
		// This is set after setup, so the ads are already loaded; the test shows that the AD_TYPE
		// guard is checked when each call is made.
		GameCommon.AD_TYPE = 0;
		FrameLayout container = ReflectionHelpers.getField(ads, "bannerContainer");
		call(GameAdManager::showBannerAd, GameAdManager::showInsertAd, GameAdManager::showNativeAd,
				GameAdManager::showHallNativeAd, GameAdManager::closeBannerAd);
		assertEquals(0, container.getChildCount());
		// With AD_TYPE 0, closeBannerAd also leaves the container visible.
		assertEquals(View.VISIBLE, container.getVisibility());
		assertEquals(0, count(TAG, "insertAd onAdShown"));
		call(GameAdManager::showVideoAd);
		assertEquals(1, count(TAG, "videoAd onAdShown"));
	}

	@Test
	public void videoClosedBeforeItsEndGivesNoRewardButAToast() {
		// With this flag set, the stub posts only the shown and closed callbacks, with no
		// completion and no reward.
		MMRewardVideoAd.viewerClosesEarly(true);
		call(GameAdManager::showVideoAd);
		assertEquals(0, count("JNIHelper", "game got the reward"));
		assertEquals("看完广告才能获得奖励哦！", ShadowToast.getTextOfLatestToast());
		assertEquals(2, count(TAG, "start loadVideoAd"));
	}

	@Test
	public void interstitialCallWithNoneReadyLoadsOneWithoutCounting() {
		// With no interstitial ready, the first call loads one without showing it and without
		// advancing the every-other count, which gives two loads (start plus this one); the next
		// call then shows.
		ReflectionHelpers.setField(ads, "insertShowAd", null);
		call(GameAdManager::showInsertAd);
		assertEquals(0, count(TAG, "insertAd onAdShown"));
		assertEquals(2, count(TAG, "insertAd onFullScreenInterstitialAdLoaded"));
		call(GameAdManager::showInsertAd);
		assertEquals(1, count(TAG, "insertAd onAdShown"));
	}
}
