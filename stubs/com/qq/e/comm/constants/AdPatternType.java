package com.qq.e.comm.constants;

/** Stand-in for the GDT (优量汇) ad SDK, which no registry serves: a plain replacement that answers requests with plain views, not the ad network. */
public class AdPatternType {
    public static final int NATIVE_2IMAGE_2TEXT = 1;
    public static final int NATIVE_VIDEO = 2;
}
