/*
 * Bridges a Cocos2d-x game to an Android ad SDK for rewarded video and a native express banner.
 * All members are static, so the activity from SetActivity and the layout from initLayout are
 * shared by every call and must be set before any load. A rewarded ad comes from a prepare, which
 * caches one ad ahead, or from a load that can show the ad once its video caches. Both paths
 * report progress to native code as action-coded maps sent through TPlatformUtils.onResponseToCpp.
 * A banner load builds a screen-wide express ad and, once it renders, puts it in the layout in
 * place of the earlier banners from this and the other ad helpers.
 */
package com.dalnelia.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.constants.AdPatternType;
import com.qq.e.comm.pi.AdData;
import com.qq.e.comm.util.AdError;
import com.dalnelia.tplatform.TPlatformUtils;
import com.tendcloud.tenddata.TalkingDataGA;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import m.framework.utils.Hashon;

import org.cocos2dx.lib.Cocos2dxActivity;

public class GDTAdHelper {
	/**
	 * The banner now attached to mLayout. onRenderSuccess replaces it, and the old view is removed
	 * and destroyed 150 ms later.
	 */
	public static NativeExpressADView nativeExpressADView;
	public static RewardVideoAD rewardVideoAD;
	public static String mLastUserId;
	public static final String GDTTAG = "MYGDT";
	private static final String TAG_BUBANNER = "banner adv";
	/**
	 * True from loadGDTExpressAd until removeBannerAd. A banner that finishes rendering while this
	 * is false is never added to the layout.
	 */
	private static boolean mIsShowingBanner;
	/**
	 * Both describe only the ad in rewardVideoAD. Each load resets them to false, and only that
	 * ad's own listener sets them.
	 */
	public static boolean adLoaded, videoCached;
	private static FrameLayout mLayout;
	/**
	 * Serves as the context for every ad object and for the screen metrics, so SetActivity must
	 * run before any load or banner refresh.
	 */
	private static Activity m_mainActivity;
	private static NativeExpressAD nativeExpressAD;
	/**
	 * Holds the slot of the latest loadGDTRewardAdv call. The reward and close callbacks of both
	 * listeners report this value, not the slot their own ad was built for.
	 */
	public static String mRewardAppId = "";
	public static String mRewardSlotId = "";

	public static void SetActivity(Activity m_mainActivity) {
		GDTAdHelper.m_mainActivity = m_mainActivity;
	}

	public static void initLayout(FrameLayout layout) {
		mLayout = layout;
	}

	/**
	 * Tells native code that the reward video closed by sending action 88888 with the given slot
	 * id.
	 */
	public static void closeRewardAdvView(String slotId) {
		Log.i(TAG_GDTREWARD, "closeRewardAdvView 8888 triggerAdvVideoFinish");
		HashMap<String, Object> jmap = new HashMap<>();
		jmap.put("action", 88888);
		jmap.put("code", slotId);
		TPlatformUtils.onResponseToCpp(new Hashon().fromHashMap(jmap));
	}

	/**
	 * Loads with bShow false, so the ad caches and reports action 66666 but is not shown. Because
	 * this resets m_IsShow and replaces rewardVideoAD, an earlier show request that is still
	 * waiting for its cache will no longer show.
	 */
	public static void preloadGDTRewardAdv(String appId, String codeId, String userId) {
		Log.d(GDTTAG, "preloadGDTRewardAdv appId = " + appId + ", codeId = " + codeId + ", userid = " + userId);
		loadGDTRewardAdv(appId, codeId, userId, false);
	}

	/**
	 * Becomes true only after the ad in mPreparedVideoAD has finished caching. A loadGDTRewardAdv
	 * call with bShow uses and clears the flag and the ad together.
	 */
	public static boolean mIsPrepareReady = false;
	public static RewardVideoAD mPreparedVideoAD = null;

	/**
	 * Starts caching one reward ad so that a later loadGDTRewardAdv with bShow can show it at
	 * once. Clearing the fields first means an earlier prepare can no longer be shown or marked
	 * ready.
	 */
	public static void prepareGDTRewardAdv(String appId, String codeId, String userId) {
		Log.d(GDTTAG, "prepareGDTRewardAdv appId = " + appId + ", codeId = " + codeId + ", userid = " + userId);
		mPreparedVideoAD = null;
		mIsPrepareReady = false;
		// The listener reads its own ad: a later prepare replaces mPreparedVideoAD, and a show
		// clears it. Only the current prepared ad is marked ready.
		final RewardVideoAD[] thisAD = new RewardVideoAD[1];
		// The one-element array lets the anonymous listener read its ad object, which only exists
		// after the listener has been passed to the constructor.
		RewardVideoADListener videoADListener = new RewardVideoADListener() {
			@Override
			public void onADLoad() {
				Log.d(GDTTAG, "eCPM = " + thisAD[0].getECPM() + " , eCPMLevel = " + thisAD[0].getECPMLevel());
			}

			@Override
			public void onVideoCached() {
				if (mPreparedVideoAD == thisAD[0]) {
					mIsPrepareReady = true;
				}
				Log.i(GDTTAG, "prepareGDTRewardAdv onVideoCached");
				HashMap<String, Object> jmap = new HashMap<>();

				// Reports the cache with this prepare's codeId, even when a newer prepare has
				// already replaced this ad.
				jmap.put("action", 66666);
				jmap.put("code", codeId);
				jmap.put("ad_type", 1);

				TPlatformUtils.onResponseToCpp(new Hashon().fromHashMap(jmap));
				Log.d("jili adv", "----------------------- prepare reward finish -----------------------");
				Log.d("jili adv", "prepareGDTRewardAdv gdt current prepare return");
				Log.d("jili adv", "----------------------- prepare reward finish -----------------------");
			}			

			@Override
			public void onADShow() {
				Log.i(GDTTAG, "onADShow");
				HashMap<String, Object> jmap = new HashMap<>();
				jmap.put("action", 55555);
				TPlatformUtils.onResponseToCpp(new Hashon().fromHashMap(jmap));
			}

			@Override
			public void onADExpose() {
				Log.i(GDTTAG, "onADExpose");
			}

			@Override
			public void onReward() {
				Log.i(GDTTAG, "onReward");
				HashMap<String, Object> jmap = new HashMap<>();
				jmap.put("action", 77777);
				// Sends the slot of the load call that showed this ad, because loadGDTRewardAdv
				// sets mRewardSlotId before it uses the prepared ad.
				jmap.put("code", mRewardSlotId);
				TPlatformUtils.onResponseToCpp(new Hashon().fromHashMap(jmap));
			}

			@Override
			public void onADClick() {
				Map<String, Object> exts = thisAD[0].getExts();
				String clickUrl = (String) exts.get("clickUrl");
				Log.i(GDTTAG, "onADClick " + "clickUrl: " + clickUrl);
			}

			@Override
			public void onVideoComplete() {
				Log.i(GDTTAG, "onVideoComplete");
			}

			@Override
			public void onADClose() {
				Log.i(GDTTAG, "onADClose");
				closeRewardAdvView(mRewardSlotId);
			}

			@Override
			public void onError(AdError adError) {
				// A failed prepare only shows a toast and sends nothing to native code, so
				// mIsPrepareReady stays false.
				String str = String.format(Locale.getDefault(), "onError, error code: %d, error msg: %s",
						adError.getErrorCode(), adError.getErrorMsg());
				TToast.show(Cocos2dxActivity.getContext(), str);
			}
		};
		// Both references hold the same object before loadAD runs, so every callback finds
		// thisAD[0] already set.
		mPreparedVideoAD = thisAD[0] = new RewardVideoAD(m_mainActivity, appId, codeId, videoADListener, true);
		mPreparedVideoAD.loadAD();
	}

	/**
	 * Shows a cached prepared ad when it can. Otherwise it builds a fresh ad whose listener
	 * reports load, cache, show, reward, close and error to native code, and shows the ad on cache
	 * if bShow is set.
	 */
	public static void loadGDTRewardAdv(String appId, String codeId, String userId, final boolean bShow) {
		Log.d(GDTTAG, "loadGDTRewardAdv appId = " + appId + ", codeId = " + codeId + ", userid = " + userId + ", bShow = " + bShow);
		// These are set before the prepared-ad check, so the prepared ad's reward and close
		// callbacks report this call's slot.
		mRewardAppId = appId;
		mRewardSlotId = codeId;
		// When bShow is set, a prepared ad that has finished caching is used first and is shown at
		// once. It is then cleared so it is never shown twice. An invalid prepared ad stays set,
		// and a fresh load follows. A preload leaves the prepared ad for the next show.
		if(bShow && mPreparedVideoAD != null && mIsPrepareReady) {
			// isRewardAdvValid shows a toast whenever it fails, so an expired or already shown
			// prepared ad toasts before the fresh load starts.
			if(isRewardAdvValid(mPreparedVideoAD)) {
			  
			  showGDTRewardAdv(mPreparedVideoAD);
			  mPreparedVideoAD = null;
			  mIsPrepareReady = false;
			  return;
			}
		}
		final RewardVideoAD[] thisAD = new RewardVideoAD[1];
		RewardVideoADListener rewardAdvVideoListener = new RewardVideoADListener() {
			@Override
			public void onADLoad() {
				if (rewardVideoAD == thisAD[0]) {
					adLoaded = true;
				}
				// Reads the current rewardVideoAD, not thisAD[0], so a late callback from an older
				// load logs the newer ad's eCPM.
				Log.d(GDTTAG, "eCPM = " + rewardVideoAD.getECPM() + " , eCPMLevel = " + rewardVideoAD.getECPMLevel());

			}

			@Override
			public void onVideoCached() {
				if (rewardVideoAD == thisAD[0]) {
					videoCached = true;
				}
				Log.i(GDTTAG, "loadGDTRewardAdv onVideoCached");
				HashMap<String, Object> jmap = new HashMap<>();

				jmap.put("action", 66666);
				jmap.put("code", mRewardSlotId);
				jmap.put("ad_type", 1);

				TPlatformUtils.onResponseToCpp(new Hashon().fromHashMap(jmap));

				// The ad is validated again at cache time, because it may have expired or been
				// shown since the load began.
				if(m_IsShow && rewardVideoAD == thisAD[0]) {
					if(isRewardAdvValid(rewardVideoAD)) {
					  showGDTRewardAdv(rewardVideoAD);
					}
				}
			}

			@Override
			public void onADShow() {
				Log.i(GDTTAG, "onADShow");
				HashMap<String, Object> jmap = new HashMap<>();
				jmap.put("action", 55555);
				TPlatformUtils.onResponseToCpp(new Hashon().fromHashMap(jmap));
			}

			@Override
			public void onADExpose() {
				Log.i(GDTTAG, "onADExpose");
			}

			@Override
			public void onReward() {
				Log.i(GDTTAG, "onReward");
				HashMap<String, Object> jmap = new HashMap<>();
				jmap.put("action", 77777);
				jmap.put("code", mRewardSlotId);
				TPlatformUtils.onResponseToCpp(new Hashon().fromHashMap(jmap));
			}

			@Override
			public void onADClick() {
				Map<String, Object> exts = rewardVideoAD.getExts();
				String clickUrl = (String) exts.get("clickUrl");
				Log.i(GDTTAG, "onADClick " + "clickUrl: " + clickUrl);
			}

			@Override
			public void onVideoComplete() {
				Log.i(GDTTAG, "onVideoComplete");
			}

			@Override
			public void onADClose() {
				Log.i(GDTTAG, "onADClose");
				closeRewardAdvView(mRewardSlotId);
			}

			@Override
			public void onError(AdError adError) {
				String str = String.format(Locale.getDefault(), "onError, error code: %d, error msg: %s",
						adError.getErrorCode(), adError.getErrorMsg());
				TToast.show(Cocos2dxActivity.getContext(), str);
				HashMap<String, Object> jmap = new HashMap<>();
				// Action 66667 tells native code the load failed. A failure from an older,
				// replaced load is sent too, with the current slot.
				jmap.put("action", 66667);
				jmap.put("code", mRewardSlotId);
				TPlatformUtils.onResponseToCpp(new Hashon().fromHashMap(jmap));
			}
		};
		// The fields are reset and m_IsShow is set before loadAD, so the callbacks see this
		// request's values. The listener reads m_IsShow when it fires. Once a newer load has
		// replaced rewardVideoAD, an older pending listener only reports its cache: it neither
		// marks the newer ad loaded nor shows it.
		rewardVideoAD = thisAD[0] = new RewardVideoAD(m_mainActivity, mRewardAppId, mRewardSlotId, rewardAdvVideoListener, true);
		adLoaded = false;
		videoCached = false;
		m_IsShow = bShow;
	    rewardVideoAD.loadAD();
	}

	public static boolean m_IsShow = false;
	/**
	 * Returns true only for a non-null ad that has not been shown and whose expiry is more than
	 * 1000 ms away. Each failing case shows its own toast.
	 */
	public static boolean isRewardAdvValid(RewardVideoAD rewardVideoAD) {
		if (rewardVideoAD != null) {
			if (rewardVideoAD.hasShown()) {
				Toast.makeText(m_mainActivity, "此条广告已经展示过", Toast.LENGTH_LONG).show();
			} else if (SystemClock.elapsedRealtime() < (rewardVideoAD.getExpireTimestamp() - 1000)) {
				return true;
			} else {
				Toast.makeText(m_mainActivity, "激励视频广告已过期", Toast.LENGTH_LONG).show();
			}
		} else {
			Toast.makeText(m_mainActivity, "广告无效", Toast.LENGTH_LONG).show();
		}
		return false;
	}

	private static final String TAG_GDTREWARD = "reward adv";
	/**
	 * Calls showAD with no check of its own, so each caller runs isRewardAdvValid first.
	 */
	public static void showGDTRewardAdv(RewardVideoAD rewardVideoAD) {
		Log.d(GDTTAG, "showGDTRewardAdv");
		rewardVideoAD.showAD();

	}

	/**
	 * Clearing the flag first also keeps a banner that is still rendering from being attached. The
	 * current view is only hidden, not removed.
	 */
	public static void removeBannerAd() {
		Log.d(TAG_BUBANNER, "removeBUBannerAd");
		mIsShowingBanner = false;
		hideBannerAd();
	}

	/**
	 * Hides only this helper's view. The view stays in mLayout, and the next loadExpressAd makes
	 * it visible again.
	 */
	public static void hideBannerAd() {
		Log.d(TAG_BUBANNER, "hideBUBannerAd");
		if (nativeExpressADView != null) {
			Log.d(TAG_BUBANNER, "mBannerView INVISIBLE");
			nativeExpressADView.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Only logs; banner content is fetched only through loadGDTExpressAd.
	 */
	public static void preloadGDTBannerAd(String appId, String slotId, String userId) {
		Log.d(TAG_BUBANNER, "preloadBUBannerAd " + slotId);
	}
	/**
	 * advType is passed on to the analytics event names and to the banner's top position.
	 */
	public static void loadGDTExpressAd(int advType, String appId, String slotId, String userId) {
		mIsShowingBanner = true;
		mLastUserId = userId;
		loadExpressAd(appId, slotId, true, advType);
	}
	/**
	 * isShowBannerAd is only logged, and every call goes on to a refresh.
	 */
	private static void loadExpressAd(final String appId, final String slotID, boolean isShowBannerAd, final int advType) {

		Log.d(GDTTAG, "loadExpressAd appId = " + appId + ", slotId = " + slotID + ", bShow = " + isShowBannerAd);

		TalkingDataGA.onEvent("开始请求 - 类型" + advType +"的banner广告 - 优量汇");
		// Existing banners from this and the other helpers are made visible again, so the old
		// banner shows until onRenderSuccess replaces it.
		if (YQAdHelper.mYQBannerView != null) {
			Log.d(TAG_BUBANNER, "mBannerView have mYQBannerView, wil show it");
			YQAdHelper.mYQBannerView.setVisibility(View.VISIBLE);
		}
		if (nativeExpressADView != null) {
			Log.d(TAG_BUBANNER, "mBannerView have nativeExpressADView, wil show it");
			nativeExpressADView.setVisibility(View.VISIBLE);
		}
		if (ADHelper.mBannerView != null) {
			Log.d(TAG_BUBANNER, "mBannerView VISIBLE");
			ADHelper.mBannerView.setVisibility(View.VISIBLE);
		}
		refreshBannerAd(appId, slotID, advType);

	}

	/**
	 * Each call creates a new NativeExpressAD in the shared field. If the refresh loads nothing,
	 * onNoAD clears the layout.
	 */
	private static void refreshBannerAd(final String appId, final String slotID, final int advType) {
		Log.d(GDTTAG, "refreshBannerAd appId = " + appId + ", slotID = " + slotID);

		DisplayMetrics dm = new DisplayMetrics();
		m_mainActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels; // 屏幕宽（像素，如：480px）
		// The width is the full screen width in pixels, for example 1080 on a display 1080 pixels
		// wide, and the SDK chooses the height.
		ADSize adSize = new ADSize(screenWidth, ADSize.AUTO_HEIGHT); // 广告宽度固定
		nativeExpressAD = new NativeExpressAD(m_mainActivity, adSize, appId, slotID, new NativeExpressAD.NativeExpressADListener() {
			@Override
			public void onNoAD(AdError error) {
				// Removes every child of mLayout, including banners added by the other helpers.
				mLayout.removeAllViews();
				Log.i(GDTTAG, String.format("onADError, error code: %d, error msg: %s", error.getErrorCode(),
				error.getErrorMsg()));
			}

			@Override
			public void onADLoaded(List<NativeExpressADView> adList) {

				Log.i(GDTTAG, "onADLoaded: " + adList.size());
				// Only one ad was requested, so only the first entry is used. It is attached
				// later, in onRenderSuccess.
				NativeExpressADView expressADView = adList.get(0);
				// A video banner gets the shared mediaListener before render, so its playback
				// events are logged.
				if (expressADView.getBoundData().getAdPatternType() == AdPatternType.NATIVE_VIDEO) {
					expressADView.setMediaListener(mediaListener);
				}
				expressADView.render();
			}

			@Override
			public void onRenderFail(NativeExpressADView adView) {
				Log.i(GDTTAG, "onRenderFail");
			}

			@Override
			public void onRenderSuccess(NativeExpressADView adView) {
				Log.i(GDTTAG, "onRenderSuccess");
				// Each old view is captured now and removed 150 ms later, after the new view has
				// been added, so the banner area does not go empty in between.
				if (mIsShowingBanner) {
					if (YQAdHelper.mYQBannerView != null ) {
						final View lastView = YQAdHelper.mYQBannerView;
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								Log.i(GDTTAG, "onRenderSuccess remove las adv");
								mLayout.removeView(lastView);
							}
						}, 150);
					}
					if (nativeExpressADView != null) {
						// The local copy keeps the old view. The runnable must not read
						// nativeExpressADView, which is set to adView before the runnable runs, or
						// it would destroy the new banner.
						final NativeExpressADView lastView = nativeExpressADView;
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								Log.i(GDTTAG, "onRenderSuccess remove las adv");
								mLayout.removeView(lastView);
								lastView.destroy();
							}
						}, 150);
					}
					if (ADHelper.mBannerView != null) {
						final View lastView = ADHelper.mBannerView;
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								Log.e(TAG_BUBANNER, "onRenderSuccess do remove lastView");
								mLayout.removeView(lastView);
							}
						}, 150);
					}
					// The layout's Y position is taken from the helper for the given advType
					// before the view is added.
					float topY = ADHelper.calc600500BannerTopY(advType);
					mLayout.setY(topY);
					mLayout.addView(adView);
					nativeExpressADView = adView;
					TalkingDataGA.onEvent("请求成功 - 类型" + advType +"的banner广告 - 优量汇");
				}
			}

			@Override
			public void onADExposure(NativeExpressADView adView) {
				Log.i(GDTTAG, "onADExposure");
			}

			@Override
			public void onADClicked(NativeExpressADView adView) {
				Log.i(GDTTAG, "onADClicked");
				TalkingDataGA.onEvent("广告优量汇Banner点击次数");
			}

			@Override
			public void onADClosed(NativeExpressADView adView) {
				Log.i(GDTTAG, "onADClosed");
			}

			@Override
			public void onADLeftApplication(NativeExpressADView adView) {
				Log.i(GDTTAG, "onADLeftApplication");
			}

			@Override
			public void onADOpenOverlay(NativeExpressADView adView) {
				Log.i(GDTTAG, "onADOpenOverlay");
			}

			@Override
			public void onADCloseOverlay(NativeExpressADView adView) {
				Log.i(GDTTAG, "onADCloseOverlay");
			}
		});
		nativeExpressAD.setVideoPlayPolicy(VideoOption.VideoPlayPolicy.AUTO);
		// Requests one ad. The result arrives in onADLoaded, or in onNoAD if no ad is returned.
		nativeExpressAD.loadAD(1);
	}
	private static NativeExpressMediaListener mediaListener = new NativeExpressMediaListener() {

		@Override
		public void onVideoInit(NativeExpressADView adView) {
			Log.i(GDTTAG, "onVideoInit: " + getVideoInfo(adView.getBoundData().getProperty(
			AdData.VideoPlayer.class)));
		}

		@Override
		public void onVideoLoading(NativeExpressADView adView) {
			Log.i(GDTTAG, "onVideoLoading");
		}

		@Override
		public void onVideoCached(NativeExpressADView adView) {
			Log.i(GDTTAG, "onVideoCached");
		}

		@Override
		public void onVideoReady(NativeExpressADView adView, long videoDuration) {
			Log.i(GDTTAG, "onVideoReady");
		}

		@Override
		public void onVideoStart(NativeExpressADView adView) {
			Log.i(GDTTAG, "onVideoStart: " + getVideoInfo(adView.getBoundData().getProperty(
			AdData.VideoPlayer.class)));
		}

		@Override
		public void onVideoPause(NativeExpressADView adView) {
			Log.i(GDTTAG, "onVideoPause: " + getVideoInfo(adView.getBoundData().getProperty(
			AdData.VideoPlayer.class)));
		}

		@Override
		public void onVideoComplete(NativeExpressADView adView) {
			Log.i(GDTTAG, "onVideoComplete: " + getVideoInfo(adView.getBoundData().getProperty(
			AdData.VideoPlayer.class)));
		}

		@Override
		public void onVideoError(NativeExpressADView adView, AdError error) {
			Log.i(GDTTAG, "onVideoError");
		}

		@Override
		public void onVideoPageOpen(NativeExpressADView adView) {
			Log.i(GDTTAG, "onVideoPageOpen");
		}

		@Override
		public void onVideoPageClose(NativeExpressADView adView) {
			Log.i(GDTTAG, "onVideoPageClose");
		}
	};

	/**
	 * Returns null when the ad has no video player, and the log then prints "null".
	 */
	private static String getVideoInfo(AdData.VideoPlayer videoPlayer) {
		if (videoPlayer != null) {
			return "state:" + videoPlayer.getVideoState() + ",duration:" + videoPlayer.getDuration() +
			",position:" + videoPlayer.getCurrentPosition();
		}
		return null;
	}
}
