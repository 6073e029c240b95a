package com.hytt.hyadxopensdk.hyadxopenad;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

/**
 * Stand-in for the HyAdX (语雀) ad SDK, which no registry serves: a plain replacement, not the ad
 * network. What its three kinds of ad share: load() answers at once, with a plain view as the ad,
 * and a request with an empty slot id fails.
 */
abstract class HyAdXOpenAd {
    static final int CODE_OK = 0;
    static final int CODE_NO_AD = 204;

    final Context mContext;
    final String mSlotId;

    HyAdXOpenAd(Context context, String slotId) {
        mContext = context;
        mSlotId = slotId;
    }

    View adView(String kind) {
        TextView view = new TextView(mContext);
        view.setText("HyAdX " + kind + " " + mSlotId);
        return view;
    }

    public void load() {
        if (mSlotId == null || mSlotId.isEmpty()) {
            onFailed(CODE_NO_AD, "no ad for an empty slot id");
        } else {
            onFill();
        }
    }

    abstract void onFill();

    abstract void onFailed(int code, String message);

    public abstract void show();
}
