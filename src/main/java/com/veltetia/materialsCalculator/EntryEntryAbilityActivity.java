/*
 * The app's entry activity, the ArkUI-X host of the ArkTS UI. It creates the "BridgeAd" bridge,
 * hands it to AdManager, starts the ad SDK and registers the banner platform views; leaving it
 * releases the preloaded banners.
 */
package com.veltetia.materialsCalculator;

import android.os.Bundle;

import com.veltetia.materialsCalculator.ad.AdManager;
import com.veltetia.materialsCalculator.ad.BannerAdView;
import com.veltetia.materialsCalculator.ad.BannerAdView0;
import com.veltetia.materialsCalculator.ad.BannerAdView1;

import ohos.ace.adapter.capability.platformview.IPlatformView;
import ohos.ace.adapter.capability.platformview.PlatformViewFactory;
import ohos.stage.ability.adapter.StageActivity;

public class EntryEntryAbilityActivity extends StageActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BridgeAd bridgeAd = new BridgeAd(this, "BridgeAd", getBridgeManager());
        AdManager.getInstance().init(bridgeAd);
        AdManager.getInstance().initMediationAdSdk(this);
        registerPlatformViewFactory(new PlatformViewFactory() {
            // Each id is the one that its view gives in getPlatformViewID.
            @Override
            public IPlatformView getPlatformView(String id) {
                switch (id) {
                    case "BannerAdView":
                        return new BannerAdView(EntryEntryAbilityActivity.this);
                    case "BannerAdView0":
                        return new BannerAdView0(EntryEntryAbilityActivity.this);
                    case "BannerAdView1":
                        return new BannerAdView1(EntryEntryAbilityActivity.this);
                    default:
                        return null;
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        AdManager.getInstance().clearAllCache();
        super.onDestroy();
    }
}
