package com.bytedance.sdk.openadsdk;

/** Stand-in for the Pangle (穿山甲) ad SDK, which no registry serves: a plain replacement that answers requests with plain views, not the ad network. */
public class FilterWord {
}
