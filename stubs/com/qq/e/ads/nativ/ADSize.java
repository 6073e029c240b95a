package com.qq.e.ads.nativ;

/** Stand-in for the GDT (优量汇) ad SDK, which no registry serves: a plain replacement that answers requests with plain views, not the ad network. */
public class ADSize {
    public static final int AUTO_HEIGHT = -2;

    public ADSize(int width, int height) {
    }
}
