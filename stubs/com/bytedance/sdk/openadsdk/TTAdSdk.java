package com.bytedance.sdk.openadsdk;

import android.content.Context;

/** Stand-in for the Pangle (穿山甲) ad SDK, which no registry serves: a plain replacement that answers requests with plain views, not the ad network. */
public class TTAdSdk {
    private static TTAdManager sAdManager;

    public static void init(Context context, TTAdConfig config) {
        sAdManager = new TTAdManager();
    }

    public static TTAdManager getAdManager() {
        return sAdManager;
    }
}
