/*
 * Gives the host a platform view backed by the banner AdManager preloaded for BANNER_IDS[0]. The
 * constructor takes the cached ad, attaches listeners and keeps its express view in adView, which
 * getView returns. Nothing is loaded here, so that unit must already be preloaded or getView
 * returns null. Dislike and onDispose both detach the view from its parent, and status strings go
 * through AdManager's bridge.
 */
package com.veltetia.materialsCalculator.ad;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

import ohos.ace.adapter.capability.platformview.IPlatformView;

public class BannerAdView implements IPlatformView {
    public static final String TAG = "bannerAd";
    /**
     * Returned by getPlatformViewID; it is protected, so a subclass can change it.
     */
    protected String id = "BannerAdView";
    private TTNativeExpressAd bannerAd;
    private View adView;
    private Context context;
    private FrameLayout adContainer;

    /**
     * The context is cast to Activity for the dislike callback, so the cast throws a
     * ClassCastException when a non-Activity context is passed.
     */
    public BannerAdView(Context context) {
        this.context = context;
        // 获取预加载广告并配置监听器
        this.initBanner();
    }

    /**
     * AdManager returns the same cached object for every caller, so this class and BannerAdView0
     * both work with the ad for BANNER_IDS[0].
     */
    protected void initBanner() {
        bannerAd = AdManager.getInstance().getPreloadedAd(AdManager.BANNER_IDS[0]);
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
        // With no preloaded ad, the code sends bannerAd_close_1 and returns early, leaving adView
        // null.
        if (bannerAd == null) {
            sendMessage("bannerAd_close_1");
            return;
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
                // A render failure sends bannerAd_close_2; a click and a render success are
                // ignored.
                sendMessage("bannerAd_close_2");
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
            }
        });

        bannerAd.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value, boolean enforce) {
                sendMessage("bannerAd_close_3");
                // Reads the adView field when the user dislikes the ad and detaches that view.
                removeSelfFromParent(adView);
            }

            @Override
            public void onCancel() {
                sendMessage("bannerAd_close_4");
            }

            @Override
            public void onShow() {
            }
        });
        // Assigned only after both listeners are set, and only on the non-null path.
        adView = bannerAd.getExpressAdView();
    }

    @Override
    public void onDispose() {
        // Detaches the view so the host can drop this platform view; the ad object itself is not
        // destroyed here.
        removeSelfFromParent(adView);
    }

    /**
     * Does nothing for a null or detached view.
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
