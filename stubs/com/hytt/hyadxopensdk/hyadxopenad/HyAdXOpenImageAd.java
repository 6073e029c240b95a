package com.hytt.hyadxopensdk.hyadxopenad;

import android.content.Context;

import com.hytt.hyadxopensdk.interfoot.HyAdXOpenListener;

/** Stand-in for the HyAdX (语雀) ad SDK, which no registry serves: a plain replacement that answers requests with plain views, not the ad network. */
public class HyAdXOpenImageAd extends HyAdXOpenAd {
    private final HyAdXOpenListener mListener;

    public HyAdXOpenImageAd(Context context, String slotId, int count, int width, int height, int imageWidth, int imageHeight, HyAdXOpenListener listener) {
        super(context, slotId);
        mListener = listener;
    }

    @Override
    void onFill() {
        mListener.onAdFill(CODE_OK, "fill", adView("banner"));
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
