package com.galvovio;

import static com.galvovio.Logs.count;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
	private ActivityController<GameActivity> controller;

	@Before
	public void startGame() {
		controller = Robolectric.buildActivity(GameActivity.class).setup();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void screenHasTheGlViewTheBannerContainerAndLoadedAds() {
		GameActivity activity = controller.get();
		ViewGroup content = activity.findViewById(android.R.id.content);
		Cocos2dxGLSurfaceView glView = (Cocos2dxGLSurfaceView) content.getChildAt(0);
		// The GL view's EGL config chooser is private, so reflection reads its six sizes in the
		// order red, green, blue, alpha, depth and stencil: 5-6-5 colour, no alpha, 16-bit depth
		// and 8-bit stencil.
		Object chooser = ReflectionHelpers.getField(glView, "mEGLConfigChooser");
		int[] sizes = new int[6];
		String[] names = {"mRedSize", "mGreenSize", "mBlueSize", "mAlphaSize", "mDepthSize", "mStencilSize"};
		for (int i = 0; i < names.length; i++) {
			sizes[i] = ReflectionHelpers.<Integer>getField(chooser, names[i]);
		}
		assertArrayEquals(new int[] {5, 6, 5, 0, 16, 8}, sizes);
		// Full-screen immersive sticky: the view also lays out behind the hidden navigation and
		// status bars.
		assertEquals(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY, glView.getSystemUiVisibility());
		// The content view's second child is the banner container, pinned to the bottom centre.
		FrameLayout.LayoutParams banner = (FrameLayout.LayoutParams) content.getChildAt(1).getLayoutParams();
		assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, banner.gravity);
		GameAdManager ads = ReflectionHelpers.getField(activity, "gameAdManager");
		// Both ads are already set because the stub loaders' posted callbacks ran during the idle
		// in startGame.
		assertNotNull(ReflectionHelpers.getField(ads, "insertShowAd"));
		assertNotNull(ReflectionHelpers.getField(ads, "videoShowAd"));
		assertEquals(1, count("MobclickAgent", "setScenarioType E_UM_NORMAL"));
	}

	@Test
	public void backIsConsumedAndOtherKeysGetTheDefault() {
		GameActivity activity = controller.get();
		// Back's down and up events both pass through dispatchKeyEvent, yet "key back" is logged
		// only once and the activity does not finish.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertEquals(1, count("GameActivity", "key back"));
		assertFalse(activity.isFinishing());
		// Any other key gets the default handling, which returns false for A.
		assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
	}

	@Test
	public void pauseAndResumeReachAnalyticsAndDestroyFreesTheAds() {
		// setup already resumed the activity once, so the tear-down adds the single onPause, and
		// each ad's destroy logs once.
		controller.pause().stop().destroy();
		assertEquals(1, count("MobclickAgent", "onResume"));
		assertEquals(1, count("MobclickAgent", "onPause"));
		assertEquals(1, count("MMAdBanner", "banner destroyed"));
		assertEquals(1, count("MMFullScreenInterstitialAd", "interstitial destroyed"));
	}
}
