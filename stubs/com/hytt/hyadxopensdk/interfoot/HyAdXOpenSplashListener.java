package com.hytt.hyadxopensdk.interfoot;

/** Stand-in for the HyAdX (语雀) ad SDK, which no registry serves: a plain replacement that answers requests with plain views, not the ad network. */
public interface HyAdXOpenSplashListener extends HyAdXOpenAdListener {
    void onAdSkip(int code, String message);

    void onAdTimeOver(int code, String message);
}
