package com.qq.e.ads.rewardvideo;

import android.content.Context;
import android.os.SystemClock;

import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the GDT (优量汇) ad SDK, which no registry serves: a plain replacement, not the ad
 * network. loadAD loads and caches at once (an empty slot id fails through onError); a loaded ad
 * expires 30 minutes later; showAD plays the whole video at once: show, expose, reward, complete,
 * close.
 */
public class RewardVideoAD {
    private static final long VALID_MS = 30 * 60 * 1000;

    private final String mPosId;
    private final RewardVideoADListener mListener;
    private long mExpireTimestamp;
    private boolean mShown;

    public RewardVideoAD(Context context, String appId, String posId, RewardVideoADListener listener, boolean volumeOn) {
        mPosId = posId;
        mListener = listener;
    }

    public void loadAD() {
        if (mPosId == null || mPosId.isEmpty()) {
            mListener.onError(new AdError(AdError.NO_AD, "no ad for an empty slot id"));
            return;
        }
        mExpireTimestamp = SystemClock.elapsedRealtime() + VALID_MS;
        mListener.onADLoad();
        mListener.onVideoCached();
    }

    public long getExpireTimestamp() {
        return mExpireTimestamp;
    }

    /** No price is known here: -1, as when the network gives none. */
    public int getECPM() {
        return -1;
    }

    public String getECPMLevel() {
        return null;
    }

    public Map<String, Object> getExts() {
        return new HashMap<>();
    }

    public boolean hasShown() {
        return mShown;
    }

    public void showAD() {
        mShown = true;
        mListener.onADShow();
        mListener.onADExpose();
        mListener.onReward();
        mListener.onVideoComplete();
        mListener.onADClose();
    }
}
