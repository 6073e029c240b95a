/*
 * Drives HyAdX rewarded video, image banner and splash ads for one Activity and reports ad events
 * to native code as Hashon-serialized maps sent through TPlatformUtils.onResponseToCpp.
 * SetActivity has to run before any load, and initLayout or initSplashContainerLayout before a
 * banner or splash view is placed. A rewarded video is either preloaded by prepareYQRewardAdv into
 * mPreparedVideoAD and shown by a later loadYQRewardAdv, or loaded fresh by loadYQRewardAdv and
 * shown on fill when bShow was set. Banners pass from loadYQExpressAd through loadExpressAd and
 * loadExpressAdExBanner to refreshBannerAd, gated by mIsShowingBanner, and a failed fill hands off
 * to ADHelper. Reward listeners compare the shared static field with their own captured ad, so
 * callbacks from a replaced ad leave the shared flags alone.
 */
package com.dalnelia.sdk;

import android.app.Activity;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.hytt.hyadxopensdk.hyadxopenad.HyAdXOpenImageAd;
import com.hytt.hyadxopensdk.hyadxopenad.HyAdXOpenMotivateVideoAd;
import com.hytt.hyadxopensdk.hyadxopenad.HyAdXOpenSplashAd;
import com.hytt.hyadxopensdk.interfoot.HyAdXOpenListener;
import com.hytt.hyadxopensdk.interfoot.HyAdXOpenSplashListener;
import com.dalnelia.tplatform.TPlatformUtils;
import com.tendcloud.tenddata.TalkingDataGA;

import java.util.HashMap;

import m.framework.utils.Hashon;

public class YQAdHelper {

    /**
     * Recorded by each loadYQRewardAdv call before it branches, so they hold the latest request
     * even when a prepared ad is shown instead.
     */
    public static String mRewardAppId = "";
    public static String mRewardSlotId = "";

    /**
     * The ad from the most recent fresh load in loadYQRewardAdv; its listener checks identity
     * against this field before marking itself loaded or showing.
     */
    public  static  HyAdXOpenMotivateVideoAd mRewardVideoAd;
    private  static HyAdXOpenImageAd mYQBannerAd;
    private static Activity m_mainActivity;
    public  static  View mYQBannerView;

    private  static FrameLayout      mLayout;
    /**
     * Both are reset to false when loadYQRewardAdv starts a fresh load and set true only when that
     * same ad fills.
     */
    public static  boolean           adLoaded;
    public static  boolean           videoCached;
    /**
     * The bShow of the latest fresh load, read by its onAdFill to decide whether to show right
     * away.
     */
    public static  boolean           m_IsShow;

    /**
     * Set by prepareYQRewardAdv and cleared when loadYQRewardAdv consumes it or a new prepare
     * replaces it.
     */
    public static HyAdXOpenMotivateVideoAd mPreparedVideoAD;
    public static boolean mIsPrepareReady;

    public static void SetActivity(final Activity mainActivity){
        m_mainActivity  = mainActivity;
    }

    /**
     * True from loadYQExpressAd until removeBannerAd; checked on banner fill and before a delayed
     * refresh, so a banner arriving after removal is not attached.
     */
    private static boolean  mIsShowingBanner;

    public static void initLayout(FrameLayout  layout){
        mLayout = layout;
    }

    /**
     * Called from the onAdClose of both reward listeners; sends action 88888 with the slot id.
     */
    public static void closeRewardAdvView(String slotId)
    {
		HashMap<String, Object> hashMap = new HashMap<>();
		hashMap.put("action",88888);
		hashMap.put("code",slotId);
		String msg = new Hashon().fromHashMap(hashMap);

		TPlatformUtils.onResponseToCpp(msg);

    }

    public static void prepareYQRewardAdv(String appid, final String slotId,final String userid){
        Log.d("yq tag" , "prepareYQRewardAdv appId = "+appid + ", codeId = "+slotId + ", userid = "+userid);
        mPreparedVideoAD = null;
        // The flag stays false until this ad's onAdFill, so loadYQRewardAdv will not show it
        // early. The fill of an earlier prepared ad, since replaced, leaves it alone.
        mIsPrepareReady = false;
        // A one-element array lets the anonymous listener refer to the ad it belongs to: the
        // listener is built before the ad exists, and the cell is filled right after construction,
        // before load() can trigger a callback.
        final HyAdXOpenMotivateVideoAd[] thisAD = new HyAdXOpenMotivateVideoAd[1];
        mPreparedVideoAD = thisAD[0] = new HyAdXOpenMotivateVideoAd(m_mainActivity, slotId, new HyAdXOpenListener()
        {
            @Override
            public void onAdFill(int code, String message, View view)
            {
                Log.d( "yq tag" , "onAdFill: " );

                if (mPreparedVideoAD == thisAD[0]) {
                    mIsPrepareReady = true;
                }
                // The fill is reported (action 66666, ad_type 2) even when this ad has been
                // replaced; only the ready flag depends on the identity check.
                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("action",66666);
                hashMap.put("code",slotId);
                hashMap.put("ad_type" , 2);
                String msg = new Hashon().fromHashMap(hashMap);
                TPlatformUtils.onResponseToCpp(msg);

            }

            @Override
            public void onAdShow(int code, String message)
            {
                Log.d( "yq tag" , "onAdShow: " );

				HashMap<String, Object> hashMap = new HashMap<>();
				hashMap.put("action",55555);
				String msg = new Hashon().fromHashMap(hashMap);

				TPlatformUtils.onResponseToCpp(msg);

            }

            @Override public void onAdClick(int code, String message)
            {
                Log.d( "yq tag" , "onAdClick: " );
            }

            @Override public void onAdClose(int code, String message)
            {
                Log.d( "yq tag" , "onAdClose: " );

                closeRewardAdvView(slotId);
            }

            // Failure only logs; mIsPrepareReady stays false, so the next loadYQRewardAdv falls
            // through to a fresh load.
            @Override public void onAdFailed(int code, String message)
            {
                Log.d( "yq tag" , "onAdFailed: " + code + " "+ message);
            }


            @Override public void onVideoDownloadSuccess(int code, String message)
            {
                Log.d( "yq tag" , "onVideoDownloadSuccess: " );
            }

            @Override public void onVideoDownloadFailed(int code, String message)
            {
                Log.d( "yq tag" , "onVideoDownloadFailed: " );
            }

            @Override public void onVideoPlayStart(int code, String message)
            {
                Log.d( "yq tag" , "onVideoPlayStart: " );
            }

            @Override public void onVideoPlayEnd(int code, String message)
            {
                // Play end is reported as action 77777 with the slot id.
                Log.d( "yq tag" , "onVideoPlayEnd: " );

				HashMap<String, Object> hashMap = new HashMap<>();
				hashMap.put("action",77777);
				hashMap.put("code",slotId);
				String msg = new Hashon().fromHashMap(hashMap);

				TPlatformUtils.onResponseToCpp(msg);

            }
        });
        mPreparedVideoAD.load();
    }


    /**
     * appid and userid are only logged and stored; the ad itself is keyed by slotId and the
     * Activity.
     */
    public static void loadYQRewardAdv(String appid, final String slotId,final String userid,boolean bShow){
        Log.d("yq tag" , "loadYQRewardAdv appId = "+appid + ", codeId = "+slotId + ", userid = "+userid + ", bShow = " + bShow );

        mRewardAppId = appid;
        mRewardSlotId = slotId;

        // A filled prepared ad is shown at once and both fields are cleared so it is used only
        // once; this return leaves adLoaded, videoCached and m_IsShow untouched. An unfilled
        // prepared ad stays in place while a fresh one loads.
        if (mPreparedVideoAD != null && mIsPrepareReady) {
            YQAdHelper.showYQRewardAdv(mPreparedVideoAD);
            mPreparedVideoAD = null;
            mIsPrepareReady = false;
            return ;
        }

        final HyAdXOpenMotivateVideoAd[] thisAD = new HyAdXOpenMotivateVideoAd[1];
        mRewardVideoAd = thisAD[0] = new HyAdXOpenMotivateVideoAd(m_mainActivity, slotId, new HyAdXOpenListener()
        {
            @Override
            public void onAdFill(int code, String message, View view)
            {
                Log.d( "yq tag" , "onAdFill: " );
                if (mRewardVideoAd == thisAD[0]) {
                    adLoaded = true;
                    videoCached = true;
                }

                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("action",66666);
                hashMap.put("code",slotId);
                hashMap.put("ad_type" , 2);
                String msg = new Hashon().fromHashMap(hashMap);
                TPlatformUtils.onResponseToCpp(msg);

                // m_IsShow is read when the fill arrives. Only the latest request's ad marks itself
                // loaded and shows; an older one that fills late only reports its fill. When
                // m_IsShow is false, the caller has to show mRewardVideoAd.
                if (m_IsShow && mRewardVideoAd == thisAD[0])
                    YQAdHelper.showYQRewardAdv(mRewardVideoAd);

            }

            @Override
            public void onAdShow(int code, String message)
            {
                Log.d( "yq tag" , "onAdShow: " );

				HashMap<String, Object> hashMap = new HashMap<>();
				hashMap.put("action",55555);
				String msg = new Hashon().fromHashMap(hashMap);

				TPlatformUtils.onResponseToCpp(msg);
            }

            @Override public void onAdClick(int code, String message)
            {
                Log.d( "yq tag" , "onAdClick: " );
            }

            @Override public void onAdClose(int code, String message)
            {
                Log.d( "yq tag" , "onAdClose: " );

                closeRewardAdvView(slotId);
            }

            @Override public void onAdFailed(int code, String message)
            {
                // Unlike the prepare path, a failed fresh load is reported to native code as
                // action 66667 with the slot id.
                Log.d( "yq tag" , "onAdFailed: " + code + " "+ message);
				{
					HashMap<String, Object> hashMap = new HashMap<>();
					hashMap.put("action",66667);
					hashMap.put("code",slotId);
					hashMap.put("ad_type" , 2);
					String msg = new Hashon().fromHashMap(hashMap);
					Log.d( "yq tag" , "will post 66667 msg = "+ msg);
					TPlatformUtils.onResponseToCpp(msg);
				}

            }

            @Override public void onVideoDownloadSuccess(int code, String message)
            {
                Log.d( "yq tag" , "onVideoDownloadSuccess: " );
            }

            @Override public void onVideoDownloadFailed(int code, String message)
            {
                Log.d( "yq tag" , "onVideoDownloadFailed: " );

            }

            @Override public void onVideoPlayStart(int code, String message)
            {
                Log.d( "yq tag" , "onVideoPlayStart: " );

            }

            @Override public void onVideoPlayEnd(int code, String message)
            {
                Log.d( "yq tag" , "onVideoPlayEnd: " );

				HashMap<String, Object> hashMap = new HashMap<>();
				hashMap.put("action",77777);
				hashMap.put("code",slotId);
				String msg = new Hashon().fromHashMap(hashMap);

				TPlatformUtils.onResponseToCpp(msg);
            }
        });

        // Reset after the new ad is stored but before load(), so the flags describe this request
        // from the moment it starts.
        adLoaded = false;
        videoCached = false;

        // Assigned before load() so onAdFill reads this request's value; with bShow false a fill
        // only sets the flags and sends 66666.
        m_IsShow = bShow;
        mRewardVideoAd.load();
    }

    /**
     * Shows whatever ad it is given; both callers in this class pass an ad that has already
     * filled.
     */
    public static void showYQRewardAdv(HyAdXOpenMotivateVideoAd rewardAd) {
        Log.d("yq tag" , "showYQRewardAdv");

		rewardAd.show();
    }

    //***********************banner
    public static void removeBannerAd(){
        Log.d("banner adv" , "removeBUBannerAd");
        mIsShowingBanner = false;
        hideBannerAd();
    }

    /**
     * Detaches and forgets the current banner so the next loadExpressAdExBanner takes its
     * immediate path.
     */
    public static void destroyBannerAd()
    {
        if (mYQBannerView != null && mLayout != null)
            mLayout.removeView(mYQBannerView);

        mYQBannerView = null;
    }

    /**
     * Only this helper's banner is hidden; loadExpressAd makes it visible again.
     */
    public static void  hideBannerAd()
    {
        Log.d("banner adv" , "hideBUBannerAd");

        if (mYQBannerView != null)
        {
            Log.d("banner adv" , "mBannerView INVISIBLE" );
            mYQBannerView.setVisibility(View.INVISIBLE);
        }

    }

    public static void preloadYQBannerAd(String appid, String banneradSlotID ,String userid){
        Log.d("banner adv" , "preloadBUBannerAd " + banneradSlotID);
    }

    /**
     * Stores userid for the failure fallback in refreshBannerAd; the banner is always requested
     * with bShow true.
     */
    public static void loadYQExpressAd(int type , String appid, String banneradSlotID ,String userid){

        mIsShowingBanner = true;
        mLastUserId = userid;
        loadExpressAd(appid,banneradSlotID,true, type);

    }

    private static void loadExpressAd(final String appid, final String banneradSlotID ,final boolean bShow , final int type)
    {
        Log.d("yq tag" , "loadExpressAd appId = " + appid + ", slotId = " + banneradSlotID + ", bShow = " + bShow);

        TalkingDataGA.onEvent("开始请求 - 类型" + type + "的banner广告 - 语雀");
        // Any existing banner from this helper, GDTAdHelper or ADHelper is made visible again
        // while the new request runs.
        if (mYQBannerView!= null){
            Log.d("banner adv" , "mBannerView have mYQBannerView, wil show it" );
            mYQBannerView.setVisibility(View.VISIBLE);
        }
        if (GDTAdHelper.nativeExpressADView != null)
        {
            Log.d("banner adv" , "mBannerView have nativeExpressADView, wil show it" );
            GDTAdHelper.nativeExpressADView.setVisibility(View.VISIBLE);
        }
        if (ADHelper.mBannerView!= null){
            Log.d("banner adv" , "mBannerView VISIBLE" );
            ADHelper.mBannerView.setVisibility(View.VISIBLE);
        }
        loadExpressAdExBanner(appid,banneradSlotID,bShow,type);
    }

    private static void refreshBannerAd(final  String appId , final String slotId , final int type){

        Log.d("yq tag" , "refreshBannerAd appId = " + appId + ", slotID = " + slotId);

        DisplayMetrics metrics = new DisplayMetrics();
        m_mainActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int bannerWidth = metrics.widthPixels;

        // Height is five sixths of the screen width, e.g. 1080 px wide gives 900 px, and the
        // second size pair uses 900 - 80 = 820.
        int bannerHeight = 5 * bannerWidth / 6;

        mYQBannerAd = new HyAdXOpenImageAd(m_mainActivity, slotId, 1 , bannerWidth, bannerHeight , bannerWidth , bannerHeight - 80, new HyAdXOpenListener()
        {
            @Override
            public void onAdFill(int code, String message, View view)
            {
                Log.d("yq tag" , "on banner onAdFill: " );

                // Skipped once removeBannerAd has cleared the flag, leaving the filled view
                // unattached.
                if (mIsShowingBanner)
                {

                    // Banners from all three helpers are removed so only the new view remains in
                    // mLayout.
                    if(mYQBannerView != null){
                        mLayout.removeView(mYQBannerView);
                    }
                    if(GDTAdHelper.nativeExpressADView!= null){
                        mLayout.removeView(GDTAdHelper.nativeExpressADView);
                    }
                    if(ADHelper.mBannerView!= null){
                        mLayout.removeView(ADHelper.mBannerView);
                    }


                    // The container, not the banner view, is moved to the Y offset ADHelper
                    // computes for this banner type.
                    float topY = ADHelper.calc600500BannerTopY(type);
                    mLayout.setY(topY);
                    mLayout.addView(view);

                    // Kept so destroyBannerAd and hideBannerAd act on this view later.
                    mYQBannerView = view;
                    mYQBannerAd.show();

                    TalkingDataGA.onEvent("请求成功 - 类型" + type + "的banner广告 - 语雀");
                }
            }

            @Override
            public void onAdShow(int code, String message)
            {
                Log.d("yq tag" , "on banner Show: " );
            }

            @Override public void onAdClick(int code, String message)
            {
                Log.d("yq tag" , "on banner Click: " );
            }

            @Override public void onAdClose(int code, String message)
            {
                Log.d("yq tag" , "on banner Close: " );
            }

            @Override public void onAdFailed(int code, String message)
            {
                Log.d("yq tag" , "on banner Failed: " + code + " " + message);
                // The fallback reuses mLastUserId from the latest loadYQExpressAd call, not a
                // value captured with this request.
                TalkingDataGA.onEvent("请求失败 - 类型" + type + "的banner广告 - 语雀");
                // fall back to the BU banner
                ADHelper.loadBUBannerAd(type, "YOUR_BU_APP_ID", "YOUR_BU_BANNER_SLOT_ID", mLastUserId);

            }

            @Override public void onVideoDownloadSuccess(int code, String message)
            {
                Log.d("yq tag" , "on banner VideoDownloadSuccess: " );

            }

            @Override public void onVideoDownloadFailed(int code, String message)
            {
                Log.d("yq tag" , "on banner VideoDownloadFailed: " );

            }

            @Override public void onVideoPlayStart(int code, String message)
            {
                Log.d("yq tag" , "on banner VideoPlayStart: " );

            }

            @Override public void onVideoPlayEnd(int code, String message)
            {
                Log.d("yq tag" , "on banner VideoPlayEnd: " );
            }
        });
        mYQBannerAd.load();
    }

    /**
     * Written by loadYQExpressAd and read only by the banner failure callback.
     */
    public static String mLastUserId;


    public static HyAdXOpenSplashAd mSplashAdv;

    private static FrameLayout mSplashContainerLayout;

    /**
     * The splash is requested at the full screen size from the Activity's display metrics.
     */
    public static void showSplashAdv()
    {
        DisplayMetrics metrics = new DisplayMetrics();
        m_mainActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int screenHeight = metrics.heightPixels;
        int screenWidth = metrics.widthPixels;

        String channelName = TPlatformUtils.getChannelName();

        String splashAdSlotId = "YOUR_SPLASH_SLOT_ID";
        if(!channelName.equals("YunHui") && !channelName.equals("多特") && !channelName.equals("冰空渠道1-分享") && !channelName.equals("冰空渠道2-投放") && !channelName.equals("冰空渠道3-积分墙") && !channelName.equals("天下秀"))
        {
            channelName.equals("2345手机助手");
        }

        mSplashAdv = new HyAdXOpenSplashAd(m_mainActivity, splashAdSlotId, screenWidth, screenHeight , new HyAdXOpenSplashListener()
        {
            @Override
            public void onAdFill(int code, String message, View view)
            {
                // Without a view or a container from initSplashContainerLayout the container is
                // cleared instead of showing anything.
                if (view != null && mSplashContainerLayout != null)
                {
                    mSplashContainerLayout.removeAllViews();
                    mSplashContainerLayout.addView(view);

                    mSplashAdv.show();

                    // new Handler() posts on the calling thread's Looper; the container is cleared
                    // 8000 ms after show, whether or not the skip and time-over callbacks, which
                    // do nothing, fire.
                    new Handler().postDelayed(new Runnable(){
                        public void run() {
                            removeSplashAd();
                        }
                    }, 8000);

                }
                else
                {
                    removeSplashAd();
                }
            }

            @Override public void onAdShow(int code, String message)
            {

            }

            @Override public void onAdClick(int code, String message) {

            }

            @Override public void onAdSkip(int code, String message) {

            }

            @Override public void onAdTimeOver(int code, String message) {

            }

            @Override public void onAdFailed(int code, String message) {

            }
        });
        mSplashAdv.load();
    }

    /**
     * Removes every child of the splash container, including the ad view added on fill.
     */
    private static void removeSplashAd() {
        mSplashContainerLayout.removeAllViews();
    }
    public  static void initSplashContainerLayout(FrameLayout layout) {
        mSplashContainerLayout = layout;
    }


    /**
     * Does nothing when mIsShowingBanner is false; with no current banner it destroys and
     * refreshes at once.
     */
    public static void loadExpressAdExBanner(final String appid, final String banneradSlotID ,final boolean bShow , final int type)
    {

        if (mIsShowingBanner){
            if (mYQBannerView != null){
                // With a banner already showing, the refresh waits 1 * 1000 = 1000 ms and rechecks
                // the flag, so a removeBannerAd during that second cancels it.
                new Handler().postDelayed(new Runnable(){
                    public void run() {

                        if (mIsShowingBanner){
                            destroyBannerAd();
                            refreshBannerAd(appid , banneradSlotID , type);
                        }
                    }
                }, 1 * 1000);
            } else {
                destroyBannerAd();
                refreshBannerAd(appid , banneradSlotID , type);
            }
        }
    }

}
