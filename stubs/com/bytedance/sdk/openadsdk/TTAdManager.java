/*
 * Stand-in for the Pangle ad SDK: makes the loaders for ads and keeps the ad it served last, so
 * that a test can play what a person does inside the SDK's own screens.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    private Object lastAd;

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }

    public Object getLastAd() {
        return lastAd;
    }

    <T> T served(T ad) {
        lastAd = ad;
        return ad;
    }
}
