/*
 * The ArkUI-X bridge named "BridgeAd" between the ArkTS UI and AdManager. The ArkTS side calls its
 * public methods by name, each of which hands on to AdManager with the activity, and every status
 * string that AdManager sends reaches the ArkTS side through the inherited sendMessage.
 */
package com.veltetia.materialsCalculator;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.veltetia.materialsCalculator.ad.AdManager;

import ohos.ace.adapter.capability.bridge.BridgeManager;
import ohos.ace.adapter.capability.bridge.BridgePlugin;

public class BridgeAd extends BridgePlugin {
    private final Activity activity;
    /** Sits at the bottom of the activity's content and holds the banner that showBannerAd puts in. */
    private final FrameLayout bannerContainer;

    public BridgeAd(Context context, String bridgeName, BridgeManager bridgeManager) {
        super(context, bridgeName, bridgeManager);
        activity = (Activity) context;
        bannerContainer = new FrameLayout(activity);
        activity.addContentView(bannerContainer, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    /** Shows the splash ad in a full-screen container laid over the activity's content. */
    public void loadSplashAd() {
        FrameLayout splashContainer = new FrameLayout(activity);
        activity.addContentView(splashContainer, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        AdManager.getInstance().loadSplashAd(activity, splashContainer);
    }

    public void preloadAllBannerAds() {
        AdManager.getInstance().preloadAllBannerAds(activity);
    }

    public boolean isAllAdsLoadedSuccessfully() {
        return AdManager.getInstance().isAllAdsLoadedSuccessfully();
    }

    public void loadBannerAd() {
        AdManager.getInstance().loadBannerAd(activity, bannerContainer);
    }

    /** Puts the banner that loadBannerAd loaded in place of any shown before. */
    public void showBannerAd() {
        bannerContainer.removeAllViews();
        bannerContainer.addView(AdManager.getInstance().getBannerAdView());
    }

    public void loadRewardAd() {
        AdManager.getInstance().loadRewardAd(activity);
    }

    public void updatePersonalType(String personalType) {
        AdManager.getInstance().updatePersonalType(personalType);
    }
}
