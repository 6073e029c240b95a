package com.hytt.hyadxopensdk.interfoot;

import android.view.View;

/** Stand-in for the HyAdX (语雀) ad SDK, which no registry serves: a plain replacement that answers requests with plain views, not the ad network. */
public interface HyAdXOpenSplashListener {
    void onAdFill(int code, String message, View view);

    void onAdShow(int code, String message);

    void onAdClick(int code, String message);

    void onAdSkip(int code, String message);

    void onAdTimeOver(int code, String message);

    void onAdFailed(int code, String message);
}
