/*
 * Wraps one ad SDK so the rest of the app can show banner, rewarded-video, full-screen-video and
 * splash ads through static calls. All state lives in static fields, so the call order matters:
 * init builds the SDK once, initAD then creates the shared TTAdNative, and SetActivity, initLayout
 * and initSplashContainerLayout supply the activity and containers that later callbacks draw into.
 * Each load call hands a listener to the SDK, and the SDK calls it back later. Those callbacks
 * update the shared fields, swap views in the banner layout, and send numeric action codes to
 * native code through TPlatformUtils.onResponseToCpp.
 */
package com.dalnelia.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.support.annotation.MainThread;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.dalnelia.tplatform.TPlatformUtils;
import com.tendcloud.tenddata.TalkingDataGA;

import java.util.HashMap;
import java.util.List;

import m.framework.utils.Hashon;

public class ADHelper {
    /**
     * Holds the user id from the most recent loadBUBannerAd call; it is written there and not read
     * anywhere in this class.
     */
    public static String mLastUserId;
    /**
     * Holds the codeId from the most recent loadBUBannerAd call, written alongside mLastUserId.
     */
    public static String mLastCodeId;

    /**
     * Sets the activity that ShowAD, showFullScreenAd and calc600500BannerTopY use. Call it before
     * any of those run, because none of them checks for null.
     */
    public static void SetActivity(Activity activity){
        m_mainActivity = activity;
    }


    /**
     * Becomes true once doInit has called TTAdSdk.init, and it is never reset. get() checks it to
     * refuse access before initialization.
     */
    private static boolean sInit;
    private static Activity m_mainActivity;
    private static FrameLayout mLayout;
    /**
     * Replaced by both doInit and initAD. loadExpressAd and the dislike binding cast it to
     * Activity, so the context passed last must be an Activity.
     */
    private static Context mContext;
    /**
     * Created in initAD and shared by every load method. Each load call dereferences it, so initAD
     * must run before any of them.
     */
    private static TTAdNative mTTAdNative;
    /**
     * Only removeSplashAd and onSplashAdLoad use this container. onSplashAdLoad checks it for
     * null, but removeSplashAd does not.
     */
    private static FrameLayout mSplashContainerLayout;
    /**
     * The download listeners set this on the first onDownloadActive, and the reward listeners
     * clear it on onIdle. The shown code never reads it back.
     */
    private static boolean mHasShowDownloadActive = false;
    /**
     * The rendered view of the banner currently attached to mLayout, or null if none is attached.
     * It is replaced in onRenderSuccess and cleared by destroyBUBannerAd.
     */
    public static View mBannerView;
    /**
     * Records whether the caller still wants a banner. loadBUBannerAd sets it and removeBUBannerAd
     * clears it. The load and render callbacks check it, so a banner that arrives after a remove
     * is never rendered or attached.
     */
    public static boolean mIsShowingBanner;

    /**
     * The ad most recently handed to render by onNativeExpressAdLoad. It can differ from mBannerAd
     * while a newer ad is still rendering.
     */
    private static TTNativeExpressAd mTTAd;
    // The ad whose view is mBannerView. It is released when a newer banner replaces that view.
    private static TTNativeExpressAd mBannerAd;

    /**
     * 返回已初始化的TTAdManager，未初始化时抛出异常
     */
    public static TTAdManager get() {
        // Calling this before init throws instead of letting the SDK return an unusable manager.
        // initAD goes through here.
        if (!sInit) {
            throw new RuntimeException("TTAdSdk is not init, please check.");
        }
        return TTAdSdk.getAdManager();
    }

    //初始化穿山甲广告sdk
    public static void init(Context context) {
        doInit(context);
    }

    //sdk只初始化一次
    private static void doInit(Context context) {
        // The context is stored on every call, even when the SDK is already initialized. A second
        // init with a new context therefore changes mContext but does not re-run TTAdSdk.init.
        mContext = context;
        if (!sInit) {
            TTAdSdk.init(context, buildConfig(context));
            sInit = true;
        }
    }

    //穿山甲sdk 配置管理类
    private static TTAdConfig buildConfig(Context context) {
        return new TTAdConfig.Builder()
                .appId("YOUR_APP_ID")//替换成自己在穿山甲平台申请的appId
                .useTextureView(true) //使用TextureView控件播放视频,默认为SurfaceView,当有SurfaceView冲突的场景，可以使用TextureView
                .appName("玩赚美食")
                .titleBarTheme(TTAdConstant.TITLE_BAR_THEME_DARK)   //落地页主题
                .allowShowNotify(true)    //是否允许sdk展示通知栏提示
                .allowShowPageWhenScreenLock(true)   //是否在锁屏场景支持展示广告落地页
                .debug(false)   //是否开启调试日志
                .directDownloadNetworkType(TTAdConstant.NETWORK_STATE_WIFI, TTAdConstant.NETWORK_STATE_3G)   //允许直接下载的网络状态集合
                .supportMultiProcess(true)   //是否支持多进程
                .build();
    }

    /**
     * Sets the FrameLayout that banner views are added to and removed from. Every banner path,
     * including the onError callback, assumes it has been set.
     */
    public static void initLayout(FrameLayout aLayout){
        mLayout = aLayout;
    }

    /**
     * Needs init to have run first, since get() throws otherwise. It rebuilds mTTAdNative from the
     * given context each time it is called.
     */
    public static void initAD(Context context){
        mContext = context;
        mTTAdNative = get().createAdNative(mContext);
    }

    /**
     * Tears the banner down completely: it destroys the last loaded ad, detaches every child of
     * mLayout, and forgets the view. mIsShowingBanner is left unchanged, so a later load still
     * shows.
     */
    public static void destroyBUBannerAd(){
        Log.d("banner adv", "destroyBUBannerAd");
        if (mTTAd != null) {
            mTTAd.destroy();
            mTTAd = null;
        }
        // Clears every child of mLayout, not just this helper's view, so any view the other
        // helpers placed in mLayout is detached too.
        mLayout.removeAllViews();
        mBannerView = null;
    }

    /**
     * Clearing the flag first makes any load or render still in flight drop its result. The
     * current view is then only hidden, not destroyed.
     */
    public static void removeBUBannerAd(){
        Log.d("banner adv", "removeBUBannerAd");
        mIsShowingBanner = false;
        hideBUBannerAd();
    }

    /**
     * Hiding keeps the view attached, so a later loadBUBannerAd can make it visible again straight
     * away while a fresh ad loads.
     */
    public static void hideBUBannerAd(){
        Log.d("banner adv", "hideBUBannerAd");
        if(mBannerView!=null){
            Log.d("banner adv", "mBannerView INVISIBLE");
            mBannerView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Only logs; no ad is requested here.
     */
    public static void preloadBUBannerAd(String appId, String codeId, String userId){
        Log.d("banner adv", "preloadBUBannerAd "+codeId);
    }

    /**
     * The time at which the last banner render started. The render callbacks subtract it from the
     * current time to log how long rendering took in milliseconds.
     */
    public static long startTime = 0;
    /**
     * Shows whatever banner is already in the layout at once, then requests a replacement. The new
     * ad swaps in later through onRenderSuccess.
     */
    public static void loadBUBannerAd(int advType, String appId, String codeId, String userId){
        Log.d("banner adv", "loadBUBannerAd appId = "+appId+", codeId = "+codeId);

        TalkingDataGA.onEvent("开始请求 - 类型"+advType+"的banner广告 - 穿山甲");
        mLastCodeId = codeId;
        mLastUserId = userId;

        // Set before the request, so the load and render callbacks accept the result. A
        // removeBUBannerAd call before they fire cancels it.
        mIsShowingBanner = true;

        // Views owned by YQAdHelper and GDTAdHelper share mLayout, so they are made visible as
        // well. Whichever banner is present stays on screen until the new one replaces it.
        if(YQAdHelper.mYQBannerView != null){
            Log.d("banner adv", "mYQBannerView VISIBLE");
            YQAdHelper.mYQBannerView.setVisibility(View.VISIBLE);
        }

        if(mBannerView != null){
            Log.d("banner adv", "mBannerView VISIBLE");
            mBannerView.setVisibility(View.VISIBLE);
        }
        if (GDTAdHelper.nativeExpressADView != null) {
            Log.d("banner adv", "nativeExpressADView VISIBLE");
            GDTAdHelper.nativeExpressADView.setVisibility(View.VISIBLE);
        }
        Log.d("banner adv", "loadBUBannerAd will create new one");
        // bShow is always true from this path, and advType is passed through to choose the
        // vertical position once rendering succeeds.
        loadExpressAd(appId, codeId, true, advType);
    }

    /**
     * Returns the Y offset in pixels at which mLayout is placed. It scales design coordinates to
     * the real screen height, and every advType other than 10 gives 0. It uses m_mainActivity, so
     * SetActivity must have been called.
     */
    public static float calc600500BannerTopY(int advType){
        float top = 0;
        //获取屏幕宽高
        DisplayMetrics dm = new DisplayMetrics();
        m_mainActivity.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;

        // For advType 10 on a 750x1334 screen (ratio about 1.78), height_down is 58 and
        // height_down_top is 687, so top is 687 + 29 = 716.
        if(advType == 10){
            //默认按1334高度的设计稿计算
            float height_down = 58.0f * height / 1334.0f;
            float height_down_top = 687.0f * height / 1334.0f;

            // Screens taller than 2:1 use the 1624-high layout. On 1080x2340, height_down is about
            // 83.6 and height_down_top about 1371.7, so top comes to about 1413.5.
            if ((float) height / width > 2.0f){
                height_down = 58.0f * height / 1624.0f;
                height_down_top = 952.0f * height / 1624.0f;
            }

            // The offset is the top of the design slot plus half of the 58-unit band, both scaled
            // to the screen.
            top = height_down_top + height_down / 2.0f;
        }

        return top;
    }

    /**
     * 加载穿山甲banner广告
     */
    public static void loadExpressAd(String appId, String codeId, boolean bShow, int advType) {
        Log.d("banner adv", "loadExpressAd appId = "+appId+", codeId = "+codeId+", bShow = "+bShow);
        //屏幕宽度由px转换为dp
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity)(mContext)).getWindowManager().getDefaultDisplay().getRealMetrics(dm);

        int width = dm.widthPixels;
        // Converts the real screen width from pixels to dp, because the SDK expects the accepted
        // size in dp. For example, 1080 px at density 3 gives 360 dp.
        float bannerWidth = width / dm.density;
        // Keeps a 600:500 aspect ratio; a 360 dp width gives a 300 dp height.
        float bannerHeight = bannerWidth * 500f / 600f;
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId) //广告位id
                .setSupportDeepLink(true)
                .setAdCount(1) //请求1条广告
                .setExpressViewAcceptedSize(bannerWidth, bannerHeight) //期望模板广告view的size,单位dp
                .setImageAcceptedSize(12,12)
                .build();
        //请求广告，对请求回调的广告作渲染处理
        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // A failed request clears every child of mLayout. Any banner that was still being
                // shown, including another helper's, disappears as well.
                mLayout.removeAllViews();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                Log.d("banner adv", "onNativeExpressAdLoad 1");
                // An empty or null list is ignored. The previous banner then stays in place and
                // mTTAd is left unchanged.
                if (ads == null || ads.size() == 0) {
                    return;
                }
                Log.d("banner adv", "onNativeExpressAdLoad 2 mIsShowingBanner = "+mIsShowingBanner);
                // When removeBUBannerAd ran while the request was in flight, the ad is not
                // rendered and mTTAd is not updated.
                if(mIsShowingBanner){
                    // Only the first ad is used, matching the single-ad count requested in the
                    // slot.
                    mTTAd = ads.get(0);
                    bindAdListener(mTTAd, bShow, advType);
                    // The listener is bound before render starts, so onRenderSuccess and
                    // onRenderFail can measure time from this point.
                    startTime = System.currentTimeMillis();
                    mTTAd.render();  //调用render开始渲染广告
                }
            }
        });
    }

    //绑定穿山甲广告的事件监听
    public static void bindAdListener(TTNativeExpressAd ad, boolean bShow, int advType) {
        Log.d("banner adv", "bindAdListener bShow = "+bShow);
        // The interaction listener does the actual swap into mLayout on a successful render.
        // Dislike and download listeners are attached afterwards.
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                TalkingDataGA.onEvent("广告穿山甲Banner点击次数");
            }

            @Override
            public void onAdShow(View view, int type) {
                Log.e("banner adv", "onAdShow:");
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                Log.e("ExpressView","render fail:"+(System.currentTimeMillis() - startTime));
            }

            @Override
            public void onRenderSuccess(View bannerView, float width, float height) {
                Log.e("banner adv", "onRenderSuccess:"+(System.currentTimeMillis() - startTime)+" width = "+width+" height = "+height);

                // The flag is checked again, because removeBUBannerAd may have run while
                // rendering.
                if(mIsShowingBanner){
                    //延时移除之前展示的banner
                    if(YQAdHelper.mYQBannerView != null) {
                        final View lastView = YQAdHelper.mYQBannerView;
                        // The old YQAdHelper view is detached 150 ms later, after the new view has
                        // been added on top, so no blank gap appears. The Handler posts to the
                        // Looper of the thread running this callback.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Log.i("banner adv", "onRenderSuccess remove las adv");
                                mLayout.removeView(lastView);
                            }
                        }, 150);
                    }
                    // mBannerView and mBannerAd are always set together below, so lastAd here
                    // belongs to lastView. The old ad is destroyed only after its view has been
                    // detached.
                    if(mBannerView != null) {
                        final View lastView = mBannerView;
                        // Captured before the fields are overwritten; the delayed task would
                        // otherwise remove and destroy the new banner.
                        final TTNativeExpressAd lastAd = mBannerAd;
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Log.e("banner adv", "onRenderSuccess do remove lastView");
                                mLayout.removeView(lastView);
                                lastAd.destroy();
                            }
                        }, 150);
                    }
                    if (GDTAdHelper.nativeExpressADView != null) {
                        final NativeExpressADView lastView = GDTAdHelper.nativeExpressADView;
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Log.i("GDTTAG", "onRenderSuccess remove las adv");
                                mLayout.removeView(lastView);
                                // The GDTAdHelper view is also destroyed after removal, like this
                                // helper's own old ad; the HyAdX view is only detached.
                                lastView.destroy();
                            }
                        }, 150);
                    }
                    // The new view fills mLayout, and mLayout itself is moved vertically with setY
                    // rather than positioning the view.
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                    mLayout.addView(bannerView,params);
                    // The offset is recomputed on every swap, so a different advType can move the
                    // banner to a different slot.
                    float top = calc600500BannerTopY(advType);
                    mLayout.setY(top);
                    // The fields are updated only after the old values have been captured for the
                    // delayed removal above.
                    mBannerView = bannerView;
                    mBannerAd = ad;
                    Log.e("banner adv", "onRenderSuccess show it");

                    TalkingDataGA.onEvent("请求成功 - 类型"+advType+"的banner广告 - 穿山甲");
                }
            }
        });
        // The default dislike style is requested. Picking a reason then calls destroyBUBannerAd
        // through bindDislike.
        bindDislike(ad, false);
        // Only download-type ads get a download listener; other interaction types return here.
        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {

            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                // Only records that a download has become active; the byte counts and names are
                // not used.
                if (!mHasShowDownloadActive) {
                    mHasShowDownloadActive = true;
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {

            }

            @Override
            public void onInstalled(String fileName, String appName) {

            }
        });
    }

    /**
     * In this class it is only called with customStyle false. The custom branch merely checks the
     * filter words and returns without binding anything.
     */
    public static void bindDislike( TTNativeExpressAd ad, boolean customStyle) {
        if (customStyle) {
            //使用自定义样式
            List<FilterWord> words = ad.getFilterWords();
            if (words == null || words.isEmpty()) {
                return;
            }
        } else {
            //使用默认模板中默认dislike弹出样式
            ad.setDislikeCallback((Activity) mContext, new TTAdDislike.DislikeInteractionCallback() {
                @Override
                public void onSelected(int position, String value) {
                    //用户选择不喜欢原因后，移除广告展示
                    destroyBUBannerAd();
                }

                @Override
                public void onCancel() {
                }
            });
        }
    }


    /**
     * Goes through loadBURewardAd with bShow false. The loaded ad is left in mttRewardVideoAd and
     * is not shown.
     */
    public static void preloadBURewardAd(String appId, String codeId, String userId) {
        loadBURewardAd(appId, codeId, userId, false);
    }

    /**
     * Tells native code that the rewarded video was closed. It sends action 88888 together with
     * the slot id, serialized through Hashon.
     */
    public static void closeRewardAdvView(String codeId){
        Log.i("reward adv", "closeRewardAdvView 8888 triggerAdvVideoFinish");

        //通知关闭广告
        HashMap<String, Object> map = new HashMap<>();
        map.put("action", 88888);
        map.put("code", codeId);
        TPlatformUtils.onResponseToCpp(new Hashon().fromHashMap(map));
    }

    /**
     * Set only by prepareBURewardAd. loadBURewardAd shows it first when bShow is true, then clears
     * it so it is shown only once.
     */
    static private TTRewardVideoAd mPreparedRewardVideoAd = null;

    /**
     * The full-screen ad loaded by loadFullScreenAd. showFullScreenAd clears it, so each ad is
     * shown at most once.
     */
    private static TTFullScreenVideoAd mttFullVideoAd;
    /**
     * The reward ad from the latest loadBURewardAd request. It is shown from onRewardVideoCached
     * only when that request had bShow set.
     */
    private static TTRewardVideoAd mttRewardVideoAd;

    /**
     * Plays the ad on m_mainActivity with a custom scene name. With a null ad, it only shows a
     * toast.
     */
    public static void ShowAD(TTRewardVideoAd rewardVideoAd) {
        if (rewardVideoAd != null) {
            Log.d("jili adv", "ShowAD");
            //展示广告，并传入广告展示的场景
            rewardVideoAd.showRewardVideoAd(m_mainActivity, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
        } else {
            TToast.show(mContext, "请先加载广告");

        }
    }

    /**
     * Loads a reward ad and keeps it in mPreparedRewardVideoAd without showing it. Nothing is
     * reported to native code here on success or on error.
     */
    public static void prepareBURewardAd(String appId, String adSlotId, final String userId){
        Log.d("jili adv", "prepareBURewardAd start codeId = "+adSlotId+" userid = "+userId);

        // Cleared first, so a failed or slow request can't leave an older ad to be shown by
        // loadBURewardAd.
        mPreparedRewardVideoAd = null;

        //创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adSlotId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setRewardName("金币") //奖励的名称
                .setRewardAmount(3)  //奖励的数量
                .setUserID(userId)//用户id
                .setMediaExtra("media_extra") //附加参数
                .setOrientation(2) //期望视频的播放方向
                .build();
        //请求广告
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d("jili adv", "prepareBURewardAd onError "+message);
            }

            //视频资源缓存到本地的回调
            @Override
            public void onRewardVideoCached() {
                Log.d("jili adv", "prepareBURewardAd onRewardVideoCached");
                Log.d("jili adv", "----------------------- prepare reward finish -----------------------");
                Log.d("jili adv", "prepareBURewardAd csj current prepare return");
                Log.d("jili adv", "----------------------- prepare reward finish -----------------------");
            }

            //视频广告素材加载到，不包含视频文件
            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                Log.d("jili adv", "prepareBURewardAd onRewardVideoAdLoad");
                // Stored as soon as the creative loads, before the video is cached, so a show
                // request can use it before onRewardVideoCached fires.
                mPreparedRewardVideoAd = ad;
                //视频广告的回调
                mPreparedRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        Log.d("jili adv", "prepareBURewardAd onAdShow");
                        // Sends action 55555 with no slot id when the ad appears on screen.
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("action", 55555);
                        TPlatformUtils.onResponseToCpp(new Hashon().fromHashMap(map));
                    }

                    @Override
                    public void onAdVideoBarClick() {
                    }

                    @Override
                    public void onAdClose() {
                        Log.d("jili adv", "prepareBURewardAd onAdClose");
                        // The slot id captured from the prepare call is reported with the close,
                        // so native code can tell which slot it belongs to.
                        closeRewardAdvView(adSlotId);
                    }

                    //视频播放完成回调
                    @Override
                    public void onVideoComplete() {
                        Log.d("jili adv", "prepareBURewardAd onVideoComplete");

                        // Sends action 77777 with the slot id when playback completes. The reward
                        // amount the SDK reports in onRewardVerify is not used.
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("action", 77777);
                        map.put("code", adSlotId);
                        TPlatformUtils.onResponseToCpp(new Hashon().fromHashMap(map));
                    }

                    @Override
                    public void onVideoError() {
                        // In this prepare path a playback error only shows a toast; nothing is
                        // reported to native code.
                        TToast.show(mContext,"广告播放失败");
                    }

                    //奖励验证回调
                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                    }

                    @Override
                    public void onSkippedVideo() {
                    }
                });

                //下载监听
                mPreparedRewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                        mHasShowDownloadActive = false;
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        if (!mHasShowDownloadActive) {
                            mHasShowDownloadActive = true;
                        }
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        Log.d("jili adv", "jili onDownloadFinished");
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                    }
                });
            }
        });
    }

    public static void loadBURewardAd(String appId, String adSlotId, final String userId, boolean bShow) {
        Log.d("jili adv", "jili load start codeId = "+adSlotId+" userid = "+userId);

        // If a prepared ad exists, it is shown right away and no new request is made. Clearing it
        // prevents the same ad from being shown twice.
        if(bShow && mPreparedRewardVideoAd != null){
            ShowAD(mPreparedRewardVideoAd);
            mPreparedRewardVideoAd = null;
            return;
        }

        //创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adSlotId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setRewardName("金币") //奖励的名称
                .setRewardAmount(3)  //奖励的数量
                .setUserID(userId)//用户id
                .setMediaExtra("media_extra") //附加参数
                .setOrientation(2) //期望视频的播放方向
                .build();
        //请求广告
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // On a load error the user sees a toast, and native code receives action 66667
                // with the slot id.
                TToast.show(mContext, "广告加载失败");

                Log.d("jili adv", "jili onError "+message);
                //通知广告加载失败
                HashMap<String, Object> map = new HashMap<>();
                map.put("action", 66667);
                map.put("code", adSlotId);
                TPlatformUtils.onResponseToCpp(new Hashon().fromHashMap(map));
            }

            //视频资源缓存到本地的回调
            @Override
            public void onRewardVideoCached() {
                Log.d("jili adv", "jili onRewardVideoCached");
                HashMap<String, Object> map = new HashMap<>();
                // Sends action 66666 with ad_type 0 once the video is cached, whether or not it is
                // then shown.
                map.put("action", 66666);
                map.put("ad_type", 0);
                map.put("code", adSlotId);
                TPlatformUtils.onResponseToCpp(new Hashon().fromHashMap(map));

                // The ad is shown only after the video file is cached. With bShow false it stays
                // in mttRewardVideoAd.
                if(bShow)
                {
                    // The prepared ad is cleared too, so a later loadBURewardAd call doesn't show
                    // an older ad after this one.
                    mPreparedRewardVideoAd = null;
                    ShowAD(mttRewardVideoAd);
                    mttRewardVideoAd = null;
                }
            }

            //视频广告素材加载到，不包含视频文件
            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                Log.d("jili adv", "jili onRewardVideoAdLoad");
                // Overwrites any earlier loaded ad that has not been shown, including one left by
                // preloadBURewardAd.
                mttRewardVideoAd = ad;
                //视频广告的回调
                mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        Log.d("jili adv", "jili onAdShow");

                        HashMap<String, Object> map = new HashMap<>();
                        map.put("action", 55555);
                        TPlatformUtils.onResponseToCpp(new Hashon().fromHashMap(map));
                    }

                    @Override
                    public void onAdVideoBarClick() {
                    }

                    @Override
                    public void onAdClose() {
                        Log.d("jili adv", "jili onAdClose");
                        closeRewardAdvView(adSlotId);
                    }

                    //视频播放完成回调
                    @Override
                    public void onVideoComplete() {
                        Log.d("jili adv", "jili onVideoComplete");

                        HashMap<String, Object> map = new HashMap<>();
                        map.put("action", 77777);
                        map.put("code", adSlotId);
                        TPlatformUtils.onResponseToCpp(new Hashon().fromHashMap(map));
                    }

                    @Override
                    public void onVideoError() {
                        TToast.show(mContext,"广告播放失败");

                        // Unlike the prepare path, a playback error here reports the same 66667
                        // code as a load failure.
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("action", 66667);
                        map.put("code", adSlotId);
                        TPlatformUtils.onResponseToCpp(new Hashon().fromHashMap(map));
                    }

                    //奖励验证回调
                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                    }

                    @Override
                    public void onSkippedVideo() {
                    }
                });
                //下载监听
                mttRewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                        mHasShowDownloadActive = false;
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        if (!mHasShowDownloadActive) {
                            mHasShowDownloadActive = true;
                        }
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        Log.d("jili adv", "jili onDownloadFinished");
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                    }
                });
            }
        });
    }


    /**
     * Shows the loaded full-screen ad on m_mainActivity. If none is loaded, only a toast appears.
     */
    public static void showFullScreenAd() {
        if (mttFullVideoAd != null) {
            //展示广告，并传入广告展示的场景
            mttFullVideoAd.showFullScreenVideoAd(m_mainActivity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
            // Cleared after the show, so a second call shows a toast instead of reusing the same
            // ad.
            mttFullVideoAd = null;
        } else {
            TToast.show(m_mainActivity, "请先加载广告");
        }
    }

    public static void loadFullScreenAd(String a, String b){
        // The slot id is fixed in code, and the two parameters are not read.
        AdSlot adSlot = new AdSlot.Builder()
                //广告位id
                .setCodeId("939802025")
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setOrientation(2) //期望视频的播放方向
                .build();

        mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                TToast.show(mContext, message);
            }

            //视频广告素材加载到，不包含视频文件
            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                // Stored when the creative loads. onFullScreenVideoCached shows it once the video
                // is cached.
                mttFullVideoAd = ad;
                //视频广告的回调
                mttFullVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        // These callbacks send bare strings to native code, unlike the reward
                        // callbacks, which send Hashon-serialized maps.
                        TPlatformUtils.onResponseToCpp("55555");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                    }

                    @Override
                    public void onAdClose() {
                        // Close, completion and skip all send the same "66666" code, so native
                        // code can't tell them apart.
                        TPlatformUtils.onResponseToCpp("66666");
                    }

                    //视频播放完成回调
                    @Override
                    public void onVideoComplete() {
                        TPlatformUtils.onResponseToCpp("66666");
                    }

                    @Override
                    public void onSkippedVideo() {
                        TPlatformUtils.onResponseToCpp("66666");
                    }
                });
            }

            @Override
            public void onFullScreenVideoCached() {
                // The video is shown right after "55555" is sent, so a successful load always
                // plays at once.
                TPlatformUtils.onResponseToCpp("55555");
                // mttFullVideoAd has already been set in onFullScreenVideoAdLoad when this runs,
                // so the show call normally finds an ad.
                showFullScreenAd();
            }
        });
    }


    /**
     * Requires initSplashContainerLayout first, because every error, timeout, skip and fallback
     * path calls removeSplashAd, which clears that container. 6000 is the load timeout passed to
     * the SDK.
     */
    public static void showSplashAdv(){
        // The default slot id, used when the channel matches none of the names below.
        // getChannelName must not return null, since equals is called on it.
        String codeId = "887316427";
        String channelName = TPlatformUtils.getChannelName();
        // The first channel keeps the default id. Each of the other listed channel names picks its
        // own id, and any unlisted name also falls back to the default.
        if (channelName.equals("YunHui")) {
            //使用默认广告位id
        } else if (channelName.equals("冰空渠道1-分享")) {
            codeId = "887316732";
        } else if (channelName.equals("多特")) {
            codeId = "887316733";
        } else if (channelName.equals("冰空渠道2-投放")) {
            codeId = "887317127";
        } else if (channelName.equals("冰空渠道3-积分墙")) {
            codeId = "887325581";
        } else if (channelName.equals("天下秀")) {
            codeId = "887326997";
        } else if (channelName.equals("2345手机助手")) {
            codeId = "887326999";
        }
        //创建开屏广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId) //广告id
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .build();
        //请求广告
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            @MainThread
            public void onError(int code, String message) {
                // String.valueOf keeps the log call working even if the SDK passes a null message.
                Log.d("splash adv", String.valueOf(message));
                removeSplashAd();
            }

            @Override
            @MainThread
            public void onTimeout() {
                removeSplashAd();
            }

            @Override
            @MainThread
            public void onSplashAdLoad(TTSplashAd ad) {
                Log.d("splash adv", "开屏广告请求成功");
                // A null ad returns before removeSplashAd. Unlike the other failure paths, the
                // container is left as it was.
                if (ad == null) {
                    return;
                }
                //获取SplashView
                View view = ad.getSplashView();
                // Any previous content is cleared before the splash view is added, so only one
                // splash view is ever in the container.
                if (view != null && mSplashContainerLayout != null)
                {
                    mSplashContainerLayout.removeAllViews();
                    //把SplashView添加到容器中
                    mSplashContainerLayout.addView(view);
                } else {
                    // With no view or no container the splash is dismissed at once. removeSplashAd
                    // dereferences the container, so it must have been set.
                    removeSplashAd();
                }

                //设置SplashView的交互监听器
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        Log.d("splash adv", "onAdClicked");

                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        Log.d("splash adv", "onAdShow");
                    }

                    @Override
                    public void onAdSkip() {
                        Log.d("splash adv", "onAdSkip");
                        // Skipping and the countdown ending both dismiss the splash the same way,
                        // by emptying the container.
                        removeSplashAd();
                    }

                    @Override
                    public void onAdTimeOver() {
                        Log.d("splash adv", "onAdTimeOver");
                        removeSplashAd();
                    }
                });
                // Only download-type splash ads get a download listener.
                if (ad.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD){
                    ad.setDownloadListener(new TTAppDownloadListener() {
                        // A per-listener flag, separate from mHasShowDownloadActive. It is set on
                        // the first active download and never read.
                        boolean hasShow = false;
                        @Override
                        public void onIdle() {
                        }

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                            if(!hasShow){
                                hasShow = true;
                            }
                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        }

                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {
                        }
                    });
                }
            }
        }, 6000);
    }

    //移除开屏广告
    private static void removeSplashAd(){
        // Empties the splash container so whatever lies beneath it shows again.
        mSplashContainerLayout.removeAllViews();
    }

    /**
     * Must be called before showSplashAdv, because the splash callbacks add to and clear this
     * container.
     */
    public static void initSplashContainerLayout(FrameLayout layout) {
        mSplashContainerLayout = layout;
    }
}
