/*
 * Hosts the Cocos2d-x game view in immersive full screen. On creation it starts the remote config
 * fetch and the ad manager, and it reports pause and resume to the analytics agent.
 */
package com.galvovio;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.umeng.analytics.MobclickAgent;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class GameActivity extends Cocos2dxActivity {
	/**
	 * Set before the config thread starts, because that thread reads it to hand the Activity to
	 * ConfigUtil.
	 */
	public static GameActivity sharedInstance= null;
	private static String TAG = "GameActivity";
	private Cocos2dxGLSurfaceView glSurfaceView;
	private GameAdManager gameAdManager = null;

    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sharedInstance =this;
		new Thread(){
			public void run() {
				try {
					ConfigUtil.getInstance().getConfig(GameActivity.sharedInstance);
				} catch (Exception e) {
					Log.e(TAG, e.toString());
				}
			}
		}.start();
		new GameHandler(this);

		// Built on the main thread, since its handler binds to the looper of the thread that
		// constructs it.
		gameAdManager = new GameAdManager(this);
		gameAdManager.initBannerAndInterstitial();
		MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
	}

	@Override
	protected void onDestroy() {
		gameAdManager.onADDestroy();
		super.onDestroy();
	}

	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
		glSurfaceView = new Cocos2dxGLSurfaceView(this);
		hideSystemUI();
		// request an 8-bit stencil buffer
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);

		return glSurfaceView;
	}
	@TargetApi(Build.VERSION_CODES.KITKAT)
	private void hideSystemUI() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			glSurfaceView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
					| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
					| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_FULLSCREEN
					| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		Log.i(TAG, "onPause");
	}

	public void onResume() {
		super.onResume();
		// The system can clear immersive flags while the activity is away, so they are set again
		// on start and resume.
		hideSystemUI();
		MobclickAgent.onResume(this);
		Log.i(TAG, "onResume");
	}
	@Override
	protected void onStart() {
		super.onStart();
		hideSystemUI();
		Log.i(TAG, "onStart");
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret=false;
		// Back is consumed by returning true, so it does not finish the activity; other keys go to
		// the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			ret=true;
			Log.i(TAG, "key back");
		}
		if (!ret) {
			ret=super.onKeyDown(keyCode, event);
		}
		return ret;
	}

}
