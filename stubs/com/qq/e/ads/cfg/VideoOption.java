package com.qq.e.ads.cfg;

/** Stand-in for the GDT (优量汇) ad SDK, which no registry serves: a plain replacement that answers requests with plain views, not the ad network. */
public class VideoOption {

    public static class VideoPlayPolicy {
        public static final int AUTO = 1;
    }
}
