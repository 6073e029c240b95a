package com.hytt.hyadxopensdk.hyadxopenad;

import android.content.Context;

import com.hytt.hyadxopensdk.interfoot.HyAdXOpenListener;

/**
 * Stand-in for the HyAdX (语雀) ad SDK, which no registry serves: a plain replacement, not the ad
 * network. show() plays the whole video at once: show, play start, play end, close.
 */
public class HyAdXOpenMotivateVideoAd extends HyAdXOpenAd {
    private final HyAdXOpenListener mListener;

    public HyAdXOpenMotivateVideoAd(Context context, String slotId, HyAdXOpenListener listener) {
        super(context, slotId, "reward video", listener);
        mListener = listener;
    }

    @Override
    public void show() {
        super.show();
        mListener.onVideoPlayStart(CODE_OK, "play start");
        mListener.onVideoPlayEnd(CODE_OK, "play end");
        mListener.onAdClose(CODE_OK, "close");
    }
}
