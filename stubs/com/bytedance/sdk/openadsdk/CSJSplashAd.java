/*
 * Stand-in for the Pangle ad SDK: a loaded splash ad, whose creative is one solid blue view. It
 * keeps the listeners that it was given, so that a test can play a skip, a close or the SDK's own
 * render error.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

public class CSJSplashAd {
    private final String codeId;
    private final View view;
    private final TTAdNative.CSJSplashAdListener loadListener;
    private SplashAdListener splashAdListener;

    CSJSplashAd(Context context, AdSlot slot, TTAdNative.CSJSplashAdListener loadListener) {
        codeId = slot.getCodeId();
        this.loadListener = loadListener;
        view = new View(context);
        view.setBackgroundColor(Color.rgb(0x15, 0x65, 0xC0));
        view.setOnClickListener(v -> {
            if (splashAdListener != null) {
                splashAdListener.onSplashAdClick(this);
            }
        });
    }

    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }

    public void setSplashAdListener(SplashAdListener listener) {
        splashAdListener = listener;
    }

    public SplashAdListener getSplashAdListener() {
        return splashAdListener;
    }

    public TTAdNative.CSJSplashAdListener getLoadListener() {
        return loadListener;
    }

    public MediationBaseManager getMediationManager() {
        return new MediationBaseManager(codeId);
    }

    /** Fills the container with the ad's view. */
    public void showSplashView(ViewGroup container) {
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (splashAdListener != null) {
            splashAdListener.onSplashAdShow(this);
        }
    }
}
