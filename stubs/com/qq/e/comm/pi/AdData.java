package com.qq.e.comm.pi;

/** Stand-in for the GDT (优量汇) ad SDK, which no registry serves: a plain replacement that answers requests with plain views, not the ad network. */
public class AdData {
    private final int mAdPatternType;

    public AdData(int adPatternType) {
        mAdPatternType = adPatternType;
    }

    public interface VideoPlayer {
        int getVideoState();

        int getDuration();

        int getCurrentPosition();
    }

    public int getAdPatternType() {
        return mAdPatternType;
    }

    /** A plain ad has no properties, such as a video player. */
    public <T> T getProperty(Class<T> type) {
        return null;
    }
}
