package com.hytt.hyadxopensdk.hyadxopenad;

import android.content.Context;

import com.hytt.hyadxopensdk.interfoot.HyAdXOpenSplashListener;

/** Stand-in for the HyAdX (语雀) ad SDK, which no registry serves: a plain replacement that answers requests with plain views, not the ad network. */
public class HyAdXOpenSplashAd extends HyAdXOpenAd {

    public HyAdXOpenSplashAd(Context context, String slotId, int width, int height, HyAdXOpenSplashListener listener) {
        super(context, slotId, "splash", listener);
    }
}
