/*
 * Drives banner, full-screen interstitial and rewarded video ads through an ad mediation SDK. The
 * static show and close methods post message codes to a shared Handler, and AdHandler runs the
 * matching instance method on the thread that built the manager. Interstitial and video ads are
 * preloaded: each load callback stores a ready ad, showing it clears the field, and closing it
 * starts the next load. A video reward depends on videoCompleteCnt, which counts between the video
 * finishing and the ad closing.
 */
package com.galvovio;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.galvovio.util.JNIHelper;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.banner.MMAdBanner;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

public class GameAdManager {
	
	public static final String TAG = "GAMEADManager";

	private static GameAdManager gameAdManager;

	/**
	 * Static and set again by every constructor, so messages reach the most recently created
	 * manager. It is null until one is built, and the static methods need it set.
	 */
	private static Handler handler = null;
	private MMFullScreenInterstitialAd insertShowAd;
	private MMAdFullScreenInterstitial insertAd;
	private MMAdRewardVideo videoAd;
	private MMRewardVideoAd videoShowAd;
	private MMAdBanner mBannerAd;
	private ImageView imageView;
	private FrameLayout bannerContainer;

	private static final int SHOW_BANNER = 1;
	private static final int SHOW_INTERSTITIAL = 2;
	private static final int CLOSE_BANNER = 3;

	private static final int SHOW_VIDEOAD = 1015;

	private boolean insertIsShow = false; 

	/**
	 * Drives showInsert's alternation. It moves forward only when an ad is actually shown or a
	 * turn is skipped.
	 */
	private int insertCnt=0;

	/**
	 * Set before loading starts, so that showBannar and showInsert run the full setup at most
	 * once.
	 */
	private boolean isInitAd=false;

	private boolean getBannerOk = false;

	private Context ctx;

	public GameAdManager(Context mContext) {
		// 初始化广告代码
		ctx = mContext;
		// Handler() binds to the calling thread's looper, so a manager built on the main thread
		// touches ad views there.
		handler = new AdHandler();
	}

	/**
	 * Returns the first instance made here; the contexts of later calls are ignored.
	 */
	public static GameAdManager getInstance(Context mContext) {
		if (gameAdManager == null) {
			gameAdManager = new GameAdManager(mContext);
		}
		return gameAdManager;
	}

	public static void showBannerAd() {
		// Banner, interstitial and close requests are dropped unless config has set AD_TYPE to 1.
		// showVideoAd posts its request regardless.
		if (GameCommon.AD_TYPE == 1) {
			Message msg = new Message();
			msg.what = SHOW_BANNER;
			handler.sendMessage(msg);
		}
	}

	public static void showInsertAd() {
		if (GameCommon.AD_TYPE == 1) {
			Message msg = new Message();
			msg.what = SHOW_INTERSTITIAL;
			handler.sendMessage(msg);
		}
	}

	public static void showNativeAd() {
		if (GameCommon.AD_TYPE == 1) {
			Message msg = new Message();
			msg.what = SHOW_INTERSTITIAL;
			handler.sendMessage(msg);
		}
	}

	public static void showHallNativeAd() {
		if (GameCommon.AD_TYPE == 1) {
			Message msg = new Message();
			msg.what = SHOW_INTERSTITIAL;
			handler.sendMessage(msg);
		}
	}

	public static void showVideoAd() {
		Log.i(TAG,"showVideoAd");
		Message msg = new Message();
		msg.what = SHOW_VIDEOAD;
		handler.sendMessage(msg);
	}

	public static void closeBannerAd() {
		if (GameCommon.AD_TYPE == 1) {
			Message msg = new Message();
			msg.what = CLOSE_BANNER;
			handler.sendMessage(msg);
		}
	}

	/**
	 * ctx must be an Activity: the banner container is added to its content, and each load config
	 * casts ctx.
	 */
	public void initBannerAndInterstitial(){
		isInitAd=true;
		initBannar(ctx);
		initInsert(ctx);
		initVideo(ctx);
	}

	public void initBannar(Context mContext) {
		// The container spans the screen width, wraps its content height and sits bottom-center
		// over the game view.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL;
		bannerContainer = new FrameLayout(mContext);
		Log.d(TAG, "on ttad initBanner");
		((Activity) mContext).addContentView(bannerContainer, params);
		mBannerAd=new MMAdBanner(mContext, "YOUR_BANNER_AD_ID");
		mBannerAd.onCreate();
	}

	public void initInsert(Context mContext) {
		try{
			insertAd= new MMAdFullScreenInterstitial(mContext, "YOUR_INSERT_AD_ID");
			insertAd.onCreate();
			loadInsertAd();
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	private void loadInsertAd(){
		MMAdConfig adConfig = new MMAdConfig();
		/**
		 * 宽高单位为像素
		 */
		adConfig.supportDeeplink = true;
		adConfig.imageHeight = 1920;
		adConfig.imageWidth = 1080;
		adConfig.setInsertActivity((Activity) ctx);
		adConfig.videoOrientation= MMAdConfig.Orientation.ORIENTATION_HORIZONTAL;

		insertAd.load(adConfig, new MMAdFullScreenInterstitial.FullScreenInterstitialAdListener(){
			@Override
			public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd ad) {
				Log.i(TAG,"insertAd onFullScreenInterstitialAdLoaded");
				// The listener is attached before the ad is stored, so its callbacks are in place
				// by the time showInsert can show it.
				ad.setInteractionListener(new MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener(){

					@Override
					public void onAdShown(MMFullScreenInterstitialAd ad) {
						Log.i(TAG,"insertAd onAdShown");
						// Cleared on show so a used ad is never shown twice; the next one loads on
						// close.
						insertShowAd=null;
					}

					@Override
					public void onAdClicked(MMFullScreenInterstitialAd ad) {
						Log.i(TAG,"insertAd onAdClicked");
					}

					@Override
					public void onAdVideoComplete(MMFullScreenInterstitialAd ad) {
						Log.i(TAG,"insertAd onAdVideoComplete");
					}

					@Override
					public void onAdClosed(MMFullScreenInterstitialAd ad) {
						Log.i(TAG,"insertAd onAdClosed");
						loadInsertAd();
					}

					@Override
                    public void onAdVideoSkipped(MMFullScreenInterstitialAd ad) {
                        Log.i(TAG,"insertAd onAdVideoSkipped");
                    }

					@Override
					public void onAdRenderFail(MMFullScreenInterstitialAd ad, int code, String msg) {
						Log.i(TAG,"insertAd onAdRenderFail "+code+",msg:"+msg);
					}
				});
				// A load error leaves insertShowAd unchanged and nothing retries. The next
				// showInsert with no ready ad starts another load.
				insertShowAd = ad;
			}

			@Override
			public void onFullScreenInterstitialAdLoadError(MMAdError error) {
				Log.e(TAG,"insertAd onFullScreenInterstitialAdLoadError "+error.errorMessage+",code:"+error.errorCode);
			}

		});

	}

	public void initVideo(Context mContext) {
		Log.i(TAG,"initVideo");
		try{
			videoAd=new MMAdRewardVideo(mContext, "YOUR_VIDEO_AD_ID");
			videoAd.onCreate();
			loadVideoAd();
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	private void loadVideoAd(){
		Log.i(TAG,"start loadVideoAd");
		try {
			MMAdConfig adConfig = new MMAdConfig();
			/**
			 * 宽高单位为像素
			 */
			adConfig.supportDeeplink = true;
			adConfig.imageHeight = 1920;
			adConfig.imageWidth = 1080;
			adConfig.rewardCount = 5;
			adConfig.rewardName = "钻石";
			adConfig.setRewardVideoActivity((Activity) ctx);
			adConfig.videoOrientation = MMAdConfig.Orientation.ORIENTATION_VERTICAL;

			videoAd.load(adConfig, new MMAdRewardVideo.RewardVideoAdListener() {
				@Override
				public void onRewardVideoAdLoaded(MMRewardVideoAd ad) {
					ad.setInteractionListener(new MMRewardVideoAd.RewardVideoAdInteractionListener() {

						@Override
						public void onAdShown(MMRewardVideoAd ad) {
							Log.i(TAG, "videoAd onAdShown");
							videoShowAd = null;
						}

						@Override
						public void onAdClicked(MMRewardVideoAd ad) {
							Log.i(TAG, "videoAd onAdClicked");
						}

						@Override
						public void onAdError(MMRewardVideoAd ad, MMAdError error) {
							Log.i(TAG, "videoAd onAdError " + error.errorMessage + ",code:" + error.errorCode);
						}

						@Override
						public void onAdVideoComplete(MMRewardVideoAd ad) {
							Log.i(TAG, "videoAd onAdVideoComplete");
							// Counted when playback finishes; onAdClosed reads the count and
							// resets it.
							videoCompleteCnt++;
						}

						@Override
						public void onAdClosed(MMRewardVideoAd ad) {
							Log.i(TAG, "videoAd onAdClosed");
							// The reward needs a finished video. Complete then close gives a count
							// of 1, which is reset to 0 before JNIHelper.onAdOk is called. A skip
							// resets the count to 0, so closing afterwards shows a toast instead.
							// The next video loads in either case.
							if (videoCompleteCnt>0){
								videoCompleteCnt=0;
								JNIHelper.onAdOk();
							}else{
								Toast.makeText(ctx, "看完广告才能获得奖励哦！", Toast.LENGTH_LONG).show();
							}
							loadVideoAd();
						}

						@Override
						public void onAdReward(MMRewardVideoAd ad, MMAdReward reward) {
							Log.i(TAG, "videoAd onAdReward");
						}

						@Override
						public void onAdVideoSkipped(MMRewardVideoAd ad) {
							Log.i(TAG,"videoAd onAdVideoSkipped");
							videoCompleteCnt=0;
						}
					});
					videoShowAd = ad;
				}

				@Override
				public void onRewardVideoAdLoadError(MMAdError error) {
					Log.e(TAG, "onRewardVideoAdLoadError " + error.errorMessage + ",code:" + error.errorCode);
				}
			});
		}catch (Exception e){
			Log.e(TAG,"loadVideoAd error:"+e.toString());
		}
	}
	
	public void closeBanner(){
		Log.d(TAG, "ongzxm nad_close banner");
		if(bannerContainer!=null){
			// INVISIBLE hides the banner but keeps its layout space; the banner ad is not
			// destroyed, so showBannar can show it again.
			bannerContainer.setVisibility(View.INVISIBLE);
		}
	}

	public void showBannar(Context mContext) {
		Log.d(TAG, "ongzxm show banner");
		if(!isInitAd){
			initBannerAndInterstitial();
		}
		if (bannerContainer==null) {
			Log.d(TAG, "on show banner bannerContainer is null");
		}else{
			// Each call loads a fresh banner into the container, with a 640x320 image size and a
			// 600x90 view size.
			bannerContainer.setVisibility(View.VISIBLE);
			try{
				MMAdConfig adConfig = new MMAdConfig();
				adConfig.supportDeeplink = true;
				adConfig.imageWidth = 640;
				adConfig.imageHeight = 320;
				adConfig.viewWidth = 600;
				adConfig.viewHeight = 90;
				adConfig.setBannerContainer(bannerContainer);
				adConfig.setBannerActivity((Activity)ctx);
				mBannerAd.loadAndShow(adConfig, new MMAdBanner.BannerAdInteractionListener(){
					@Override
					public void onError(MMAdError error) {
						Log.e(TAG,"BannerAd onError "+error.errorMessage+",code:"+error.errorCode);
					}
					@Override
					public void onAdShow() {
						Log.i(TAG,"BannerAd onAdShow");
					}
					@Override
					public void onAdClicked() {
						Log.i(TAG,"BannerAd onAdClicked");
					}
					@Override
					public void onAdDismissed() {
						Log.i(TAG,"BannerAd onAdDismissed");
					}
					
					@Override
					public void onAdLoad() {
						Log.i(TAG,"BannerAd onAdLoad");
					}

				});
			}catch (Exception e){
				Log.e(TAG,"showBanner Exception:"+e.toString());
			}
			Log.d(TAG, "on show banner end");
		}
	}

	/**
	 * Shows the interstitial on every other call, loading one if none is ready.
	 */
	public void showInsert(Context mContext) {
		if(!isInitAd){
			initBannerAndInterstitial();
		}
		Log.d(TAG, "on show insert insertIsShow"+insertIsShow);
		// Trace: at count 0 with a ready ad, the ad is shown and the count becomes 1. The next
		// call finds 1 odd, skips and sets 2, and the third call shows again. With no ready ad the
		// count stays even, so the following call tries again once a load has finished.
		if (insertCnt%2==0) {
			try {
				if(insertShowAd!=null){
					insertCnt++;
					insertShowAd.showAd((Activity)ctx);
				}else{
					loadInsertAd();
				}
			} catch (Exception e) {
				insertIsShow = false;
				Log.e(TAG,"showInsert Exception:"+e.toString());
			}
		} else {
			insertCnt++;
		}
	}

	private static int videoCompleteCnt=0;
	/**
	 * If no video is ready, this only starts a load; the caller must ask again to show it.
	 */
	public void showVideo(){
		try {
			Log.i(TAG, "showVideo start");
			if (videoShowAd != null) {
				videoShowAd.showAd((Activity)ctx);
			} else {
				Log.i(TAG,"showVideo isNull loadVideoAd");
				loadVideoAd();
			}
		} catch (Exception e) {
			Log.e(TAG,"showVideo Exception:"+e.toString());
		}
	}

	public void onADDestroy() {
		try {
			// Only the banner and a loaded but unshown interstitial are destroyed here.
			mBannerAd.destroy();
			if(insertShowAd!=null){
				insertShowAd.onDestroy();
			}
		} catch (Exception e) {
			Log.e(TAG,"onADDestroy Exception:"+e.toString());
		}
	}

	private class AdHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SHOW_BANNER:
				showBannar(ctx);
				break;
			case SHOW_INTERSTITIAL:
				showInsert(ctx);
				break;
			case CLOSE_BANNER:
				closeBanner();
				break;
			case SHOW_VIDEOAD:
				showVideo();
				break;
			default:
				break;
			}
		}
	}

}
