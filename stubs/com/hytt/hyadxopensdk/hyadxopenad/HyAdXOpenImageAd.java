package com.hytt.hyadxopensdk.hyadxopenad;

import android.content.Context;

import com.hytt.hyadxopensdk.interfoot.HyAdXOpenListener;

/** Stand-in for the HyAdX (语雀) ad SDK, which no registry serves: a plain replacement that answers requests with plain views, not the ad network. */
public class HyAdXOpenImageAd extends HyAdXOpenAd {

    public HyAdXOpenImageAd(Context context, String slotId, int count, int width, int height, int imageWidth, int imageHeight, HyAdXOpenListener listener) {
        super(context, slotId, "banner", listener);
    }
}
