/*
 * Gives the host a platform view backed by the banner AdManager preloaded for BANNER_IDS[1], with
 * status strings prefixed bannerAd1_. The constructor takes the cached ad, attaches interaction
 * and dislike listeners, and keeps the ad's express view for getView. A dislike or onDispose
 * detaches that view from its parent. Nothing is loaded here, so AdManager.preloadAllBannerAds
 * must have succeeded for the second unit first.
 */
package com.veltetia.materialsCalculator.ad;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

import ohos.ace.adapter.capability.platformview.IPlatformView;

public class BannerAdView1 implements IPlatformView {
    public static final String TAG = "bannerAd1";
    /**
     * Identifier returned by getPlatformViewID.
     */
    private String id = "BannerAdView1";
    private TTNativeExpressAd bannerAd;
    private View adView;
    private Context context;

    /**
     * The context is cast to Activity for the dislike callback, so a non-Activity context throws a
     * ClassCastException.
     */
    public BannerAdView1(Context context) {
        this.context = context;
        // Returns null when the second unit is still loading, failed on its first attempt, or was
        // cleared; setBannerView then reports bannerAd1_close_0.
        bannerAd = AdManager.getInstance().getPreloadedAd(AdManager.BANNER_IDS[1]);
        setBannerView((Activity) this.context, bannerAd);
    }

    public void sendMessage(String message) {
        AdManager.getInstance().sendMessage(message);
    }

    @Override
    public View getView() {
        return adView;
    }

    // 设置Banner广告视图
    private void setBannerView(Activity activity, TTNativeExpressAd bannerAd) {
        // On null the method returns before any listener is set, leaving adView null.
        if (bannerAd == null) {
            sendMessage("bannerAd1_close_0");
            return ;
        }
        bannerAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
            }

            @Override
            public void onAdShow(View view, int type) {
                // 广告展示逻辑
                MediationBaseManager csjManager = bannerAd.getMediationManager();
                if (csjManager != null && csjManager.getShowEcpm() != null) {
                    MediationAdEcpmInfo showEcpm = csjManager.getShowEcpm();
                    showEcpm.getEcpm();
                    showEcpm.getSdkName();
                    showEcpm.getSlotId();
                }
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                // A render failure sends bannerAd1_close_1; the view stays in place.
                sendMessage("bannerAd1_close_1");
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
            }
        });

        bannerAd.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value, boolean enforce) {
                sendMessage("bannerAd1_close_2");
                // Detaches the stored ad view when the user dislikes the ad; a cancel sends
                // bannerAd1_close_3 and keeps it.
                removeSelfFromParent(adView);
            }

            @Override
            public void onCancel() {
                sendMessage("bannerAd1_close_3");
            }

            @Override
            public void onShow() {
            }
        });
        // Assigned last, so getView returns a view only for a non-null cached ad.
        adView = bannerAd.getExpressAdView();
    }

    @Override
    public void onDispose() {
        // Detaches the view but keeps the cached ad in AdManager, so a later BannerAdView1 gets
        // the same ad object again.
        removeSelfFromParent(adView);
    }

    /**
     * Returns quietly when the view is null or already detached.
     */
    public void removeSelfFromParent(View v) {
        if (v != null) {
            ViewGroup viewGroup = (ViewGroup) v.getParent();
            if (viewGroup != null) {
                viewGroup.removeView(v);
            }
        }
    }

    @Override
    public String getPlatformViewID() {
        return id;
    }

}
