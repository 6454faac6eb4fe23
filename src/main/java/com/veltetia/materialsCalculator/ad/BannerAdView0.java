/*
 * Gives the host a platform view showing the banner AdManager preloaded for BANNER_IDS[0], with
 * status strings prefixed bannerAd0_. The constructor fetches the cached ad, attaches interaction
 * and dislike listeners, and stores its express view for getView. A dislike or onDispose removes
 * that view from its parent. Nothing is loaded here, so the view stays null unless that unit's
 * preload succeeded.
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

public class BannerAdView0 implements IPlatformView {
    public static final String TAG = "bannerAd0";
    /**
     * Returned by getPlatformViewID as this view's identifier.
     */
    private String id = "BannerAdView0";
    private TTNativeExpressAd bannerAd;
    private View adView;
    private Context context;

    /**
     * The context must be an Activity because it is cast for the dislike callback; any other
     * context throws a ClassCastException.
     */
    public BannerAdView0(Context context) {
        this.context = context;
        // 获取预加载广告并配置监听器
        this.bannerAd = AdManager.getInstance().getPreloadedAd(AdManager.BANNER_IDS[0]);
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
        // With no preloaded ad, the code reports bannerAd0_close_0 and leaves adView null, so
        // getView returns null.
        if (bannerAd == null) {
            sendMessage("bannerAd0_close_0");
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
                // The express ad shows without a status message here; only render failure, dislike
                // and cancel report to the bridge.
                if (csjManager != null && csjManager.getShowEcpm() != null) {
                    MediationAdEcpmInfo showEcpm = csjManager.getShowEcpm();
                    showEcpm.getEcpm();
                    showEcpm.getSdkName();
                    showEcpm.getSlotId();
                }
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                // A render failure sends bannerAd0_close_1.
                sendMessage("bannerAd0_close_1");
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
            }
        });

        bannerAd.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value, boolean enforce) {
                sendMessage("bannerAd0_close_2");
                // The adView field is read when the callback fires, so the view stored at the end
                // of setBannerView is the one removed.
                removeSelfFromParent(adView);
            }

            @Override
            public void onCancel() {
                sendMessage("bannerAd0_close_3");
            }

            @Override
            public void onShow() {
            }
        });
        // Set after the listeners are attached; every other path leaves it null.
        adView = bannerAd.getExpressAdView();
    }

    @Override
    public void onDispose() {
        // Only detaches the view; the cached ad stays in AdManager and is destroyed only by
        // clearAllCache.
        removeSelfFromParent(adView);
    }

    /**
     * Returns quietly when the view is null or has no parent.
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
