package com.hytt.hyadxopensdk.interfoot;

import android.view.View;

/**
 * Stand-in for the HyAdX (语雀) ad SDK, which no registry serves: what the listeners of its
 * kinds of ad share, so that one stand-in ad serves them all.
 */
public interface HyAdXOpenAdListener {
    void onAdFill(int code, String message, View view);

    void onAdShow(int code, String message);

    void onAdClick(int code, String message);

    void onAdFailed(int code, String message);
}
