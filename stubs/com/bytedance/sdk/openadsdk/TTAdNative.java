package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Pangle (穿山甲) ad SDK, which no registry serves: a plain replacement that
 * answers requests with plain views, not the ad network. A request answers at once through the
 * listener; one with an empty slot id fails through onError. A splash ad's time is over 5 s after
 * it loads.
 */
public class TTAdNative {
    static final int ERROR_NO_AD = 20001;
    static final long SPLASH_DURATION_MS = 5000;

    private final Context mContext;

    TTAdNative(Context context) {
        mContext = context;
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoCached();

        void onRewardVideoAdLoad(TTRewardVideoAd ad);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    private View adView(String kind, AdSlot slot) {
        TextView view = new TextView(mContext);
        view.setText("Pangle " + kind + " " + slot.mCodeId);
        return view;
    }

    private static boolean isEmpty(AdSlot slot) {
        return slot.mCodeId == null || slot.mCodeId.isEmpty();
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        if (isEmpty(slot)) {
            listener.onError(ERROR_NO_AD, "no ad for an empty slot id");
            return;
        }
        listener.onNativeExpressAdLoad(Collections.singletonList(new TTNativeExpressAd(adView("banner", slot), slot)));
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        if (isEmpty(slot)) {
            listener.onError(ERROR_NO_AD, "no ad for an empty slot id");
            return;
        }
        listener.onRewardVideoAdLoad(new TTRewardVideoAd(slot));
        listener.onRewardVideoCached();
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        if (isEmpty(slot)) {
            listener.onError(ERROR_NO_AD, "no ad for an empty slot id");
            return;
        }
        listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd());
        listener.onFullScreenVideoCached();
    }

    public void loadSplashAd(AdSlot slot, SplashAdListener listener, int timeout) {
        if (isEmpty(slot)) {
            listener.onError(ERROR_NO_AD, "no ad for an empty slot id");
            return;
        }
        final TTSplashAd ad = new TTSplashAd(adView("splash", slot));
        listener.onSplashAdLoad(ad);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (ad.mListener != null) {
                    ad.mListener.onAdTimeOver();
                }
            }
        }, SPLASH_DURATION_MS);
    }
}
