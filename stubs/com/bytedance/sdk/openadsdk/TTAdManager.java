package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.util.Log;

/** Stand-in for the Pangle (穿山甲) ad SDK, which no registry serves: a plain replacement that answers requests with plain views, not the ad network. */
public class TTAdManager {

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }

    public void requestPermissionIfNecessary(Context context) {
        Log.d("TTAdSdk", "requestPermissionIfNecessary");
    }
}
