package com.bytedance.sdk.openadsdk;

import android.app.Activity;

/** Stand-in for the Pangle (穿山甲) ad SDK, which no registry serves: a plain replacement that answers requests with plain views, not the ad network. */
public class TTRewardVideoAd {
    private final AdSlot mSlot;
    private RewardAdInteractionListener mListener;

    TTRewardVideoAd(AdSlot slot) {
        mSlot = slot;
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);

        void onSkippedVideo();
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        mListener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    /** Plays the whole video at once: show, reward, complete, close. */
    public void showRewardVideoAd(Activity activity, TTAdConstant.RitScenes scenes, String scenesName) {
        mListener.onAdShow();
        mListener.onRewardVerify(true, mSlot.mRewardAmount, mSlot.mRewardName);
        mListener.onVideoComplete();
        mListener.onAdClose();
    }
}
