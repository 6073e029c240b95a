package com.hytt.hyadxopensdk.hyadxopenad;

import android.content.Context;
import android.widget.TextView;

import com.hytt.hyadxopensdk.interfoot.HyAdXOpenAdListener;

/**
 * Stand-in for the HyAdX (语雀) ad SDK, which no registry serves: a plain replacement, not the ad
 * network. What its kinds of ad share: load() answers at once with a plain view naming the ad,
 * and a request with an empty slot id fails.
 */
class HyAdXOpenAd {
    static final int CODE_OK = 0;
    static final int CODE_NO_AD = 204;

    private final Context mContext;
    private final String mSlotId;
    private final String mKind;
    private final HyAdXOpenAdListener mListener;

    HyAdXOpenAd(Context context, String slotId, String kind, HyAdXOpenAdListener listener) {
        mContext = context;
        mSlotId = slotId;
        mKind = kind;
        mListener = listener;
    }

    public void load() {
        if (mSlotId == null || mSlotId.isEmpty()) {
            mListener.onAdFailed(CODE_NO_AD, "no ad for an empty slot id");
            return;
        }
        TextView view = new TextView(mContext);
        view.setText("HyAdX " + mKind + " " + mSlotId);
        mListener.onAdFill(CODE_OK, "fill", view);
    }

    public void show() {
        mListener.onAdShow(CODE_OK, "show");
    }
}
