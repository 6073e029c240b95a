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

    /** What the listeners of every kind of request share. */
    public interface ErrorListener {
        void onError(int code, String message);
    }

    public interface NativeExpressAdListener extends ErrorListener {
        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface RewardVideoAdListener extends ErrorListener {
        void onRewardVideoCached();

        void onRewardVideoAdLoad(TTRewardVideoAd ad);
    }

    public interface FullScreenVideoAdListener extends ErrorListener {
        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();
    }

    public interface SplashAdListener extends ErrorListener {
        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    private View adView(String kind, AdSlot slot) {
        TextView view = new TextView(mContext);
        view.setText("Pangle " + kind + " " + slot.mCodeId);
        return view;
    }

    /** Fails a request with an empty slot id through onError; true when it did. */
    private static boolean failsForEmptySlot(AdSlot slot, ErrorListener listener) {
        if (slot.mCodeId == null || slot.mCodeId.isEmpty()) {
            listener.onError(ERROR_NO_AD, "no ad for an empty slot id");
            return true;
        }
        return false;
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        if (failsForEmptySlot(slot, listener)) {
            return;
        }
        listener.onNativeExpressAdLoad(Collections.singletonList(new TTNativeExpressAd(adView("banner", slot), slot)));
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        if (failsForEmptySlot(slot, listener)) {
            return;
        }
        listener.onRewardVideoAdLoad(new TTRewardVideoAd(slot));
        listener.onRewardVideoCached();
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        if (failsForEmptySlot(slot, listener)) {
            return;
        }
        listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd());
        listener.onFullScreenVideoCached();
    }

    public void loadSplashAd(AdSlot slot, SplashAdListener listener, int timeout) {
        if (failsForEmptySlot(slot, listener)) {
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
