package com.hytt.hyadxopensdk.hyadxopenad;

import android.content.Context;

import com.hytt.hyadxopensdk.interfoot.HyAdXOpenSplashListener;

/** Stand-in for the HyAdX (语雀) ad SDK, which no registry serves: a plain replacement that answers requests with plain views, not the ad network. */
public class HyAdXOpenSplashAd extends HyAdXOpenAd {
    private final HyAdXOpenSplashListener mListener;

    public HyAdXOpenSplashAd(Context context, String slotId, int width, int height, HyAdXOpenSplashListener listener) {
        super(context, slotId);
        mListener = listener;
    }

    @Override
    void onFill() {
        mListener.onAdFill(CODE_OK, "fill", adView("splash"));
    }

    @Override
    void onFailed(int code, String message) {
        mListener.onAdFailed(code, message);
    }

    @Override
    public void show() {
        mListener.onAdShow(CODE_OK, "show");
    }
}
