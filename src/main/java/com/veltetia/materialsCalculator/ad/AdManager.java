/*
 * Wraps the ad SDK behind one shared instance that starts the SDK and loads and shows splash,
 * banner and rewarded-video ads. Every outcome is reported as a short status string through the
 * BridgeAd passed to init. Banners take two routes. preloadAllBannerAds fills adCache and
 * adLoadStateMap per unit ID so platform views can take a ready ad through getPreloadedAd.
 * loadBannerAd instead loads one ad and hands its view out through getBannerAdView. Results arrive
 * later in SDK listener callbacks, so callers learn of success only from the status strings, never
 * from return values.
 */
package com.veltetia.materialsCalculator.ad;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.bytedance.sdk.openadsdk.mediation.init.MediationPrivacyConfig;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;
import com.veltetia.materialsCalculator.BridgeAd;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 广告管理类（单例模式）
 */
public class AdManager {
    // 所有Banner广告单元ID
    public static final String[] BANNER_IDS = {
            "104082850",
            "104087116",
            "104088410",
            "104086590"
    };
    /**
     * Created eagerly when the class loads; the private constructor makes this the only instance,
     * so the caches and bannerView below are shared by every caller.
     */
    private static final AdManager INSTANCE = new AdManager();
    /**
     * Stays null until init runs; sendMessage dereferences it directly, so any callback that fires
     * before init throws a NullPointerException.
     */
    private BridgeAd bridgeAD = null;

    // 预加载广告缓存
    private Map<String, TTNativeExpressAd> adCache = new HashMap<>();
    // 加载状态记录
    private Map<String, AdLoadState> adLoadStateMap = new HashMap<>();
    // 广告位配置
    MediationAdSlot mediationAdSlot = new MediationAdSlot.Builder()
            .setUseSurfaceView(true)
            .build();
    /**
     * Holds the view of the most recent ad shown by showBannerView and is overwritten on each
     * show.
     */
    private View bannerView;
    // loadBannerAd 最近一次加载的Banner广告，重新加载时销毁
    private TTNativeExpressAd loadedBannerAd;

    private AdManager() {
    }

    public static AdManager getInstance() {
        return INSTANCE;
    }

    /**
     * Call this before initMediationAdSdk or any load method, because every listener in this class
     * reports through the stored bridge.
     */
    public void init(BridgeAd bridgeAD) {
        this.bridgeAD = bridgeAD;
    }

    /** 通过BridgeAd发送消息 */
    public void sendMessage(String message) {
        // Forwards the string at once with no queue or filtering, so the bridge receives messages
        // on whatever thread the SDK callback runs.
        bridgeAD.sendMessage(message);
    }

    /**
     * 初始化广告SDK
     */
    public void initMediationAdSdk(Context context) {
        //初始化sdk
        TTAdSdk.init(context, buildConfig(context));
        //启动SDK，异步回调初始化结果
        TTAdSdk.start(new TTAdSdk.Callback() {
            // start reports asynchronously, so this may run after initMediationAdSdk has returned;
            // success sends ad_init_0 and failure sends ad_init_1, and the failure code and text
            // are dropped.
            @Override
            public void success() {
                // 初始化成功
                sendMessage("ad_init_0");
            }

            @Override
            public void fail(int code, String msg) {
                // 初始化失败
                sendMessage("ad_init_1");

            }
        });

    }

    //穿山甲配置
    private TTAdConfig buildConfig(Context context) {
        // Mediation is on, debug output is off and the SDK runs in a single process; data-access
        // decisions come from the custom controller below.
        return new TTAdConfig.Builder()
                .appId("5827447")
                .appName("型材计算器")
                .useMediation(true)
                //调试模式
                .debug(false)
                .themeStatus(0)
                .supportMultiProcess(false)
                .customController(getTTCustomController())
                .build();
    }

    private TTCustomController getTTCustomController() {
        // Every permission query returns true, so the SDK is told it may use location, phone
        // state, Wi-Fi state, external storage writes and the Android ID. The privacy config
        // reports personalised ads as not limited and programmatic recommendation as allowed.
        return new TTCustomController() {

            @Override
            public boolean isCanUseLocation() {
                return true;
            }

            @Override
            public boolean isCanUsePhoneState() {
                return true;
            }

            @Override
            public boolean isCanUseWifiState() {
                return true;
            }

            @Override
            public boolean isCanUseWriteExternal() {
                return true;
            }

            @Override
            public boolean isCanUseAndroidId() {
                return true;
            }

            @Override
            public MediationPrivacyConfig getMediationPrivacyConfig() {
                return new MediationPrivacyConfig() {
                    @Override
                    public boolean isLimitPersonalAds() {
                        return false;
                    }

                    @Override
                    public boolean isProgrammaticRecommend() {
                        return true;
                    }
                };
            }
        };
    }


    /**
     * 更新穿山甲个性化设置类型
     * @param personalType personal_ads_type 的取值
     */
    public void updatePersonalType(String personalType) {
        // The config built here carries only the data string from getData, so only that setting is
        // supplied in this update.
        TTAdSdk.updateAdConfig(new TTAdConfig.Builder()
                .data(getData(personalType))
                .build());
    }

    /**
     * Builds a one-element JSON array holding a name/value pair; for example, personalType "0"
     * yields [{"name":"personal_ads_type","value":"0"}]. On an exception it prints the stack trace
     * and returns "", which updatePersonalType still forwards.
     */
    private String getData(String personalType){
        try {
            JSONArray jsonArray = new JSONArray();
            JSONObject object = new JSONObject();
            object.put("name", "personal_ads_type");
            object.put("value", personalType);
            jsonArray.put(object);
            return jsonArray.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 配置穿山甲开屏广告AdSlot类
     */
    private AdSlot buildSplashAdslot() {
        // The splash slot requests a 720×1280 creative for the single fixed splash unit.
        return new AdSlot.Builder()
                .setCodeId("104072659") //广告位id
                .setImageAcceptedSize(720, 1280)   // 开屏广告期望尺寸
                .build();
    }


    /**
     * 开始穿山甲开屏广告
     */
    public void loadSplashAd(Activity activity, FrameLayout splashContainer) {
        // A new ad native object is created from the activity on every call; nothing is cached for
        // splash ads.
        TTAdNative splashAdNative = TTAdSdk.getAdManager().createAdNative(activity);
        splashAdNative.loadSplashAd(buildSplashAdslot(), new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashLoadSuccess(CSJSplashAd ad) {
                sendMessage("splashAd_load_0");
            }

            @Override
            public void onSplashLoadFail(CSJAdError error) {
                sendMessage("splashAd_load_1");
            }

            // The ad is shown only after render success, not on load success. showSplashAd runs
            // first, so its splashAd_show_0 or splashAd_show_1 reaches the bridge before
            // splashAd_render.
            @Override
            public void onSplashRenderSuccess(CSJSplashAd ad) {
                showSplashAd(ad, splashContainer);
                sendMessage("splashAd_render");
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd ad, CSJAdError error) {
                // A render failure is reported under the load prefix as splashAd_load_2, so the
                // bridge can tell it apart from the load failure splashAd_load_1.
                sendMessage("splashAd_load_2");
            }
        }, 3500);
    }

    private void showSplashAd(CSJSplashAd splashAd, FrameLayout splashContainer) {
        // Reports splashAd_show_1 and shows nothing when either argument is null.
        if (splashAd == null || splashContainer == null) {
            sendMessage("splashAd_show_1");
            return;
        }
        // The listener is attached before showSplashView, so click (splashAd_show_3) and close
        // (splashAd_show_2) events from the displayed view are caught.
        splashAd.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
            @Override
            public void onSplashAdShow(CSJSplashAd ad) {
                MediationBaseManager csjManager = splashAd.getMediationManager();
                if (csjManager != null && csjManager.getShowEcpm() != null) {
                    MediationAdEcpmInfo showEcpm = csjManager.getShowEcpm();
                    showEcpm.getEcpm();
                    showEcpm.getSdkName();
                    showEcpm.getSlotId();
                }
            }

            @Override
            public void onSplashAdClick(CSJSplashAd ad) {
                sendMessage("splashAd_show_3");
            }

            @Override
            public void onSplashAdClose(CSJSplashAd ad, int closeType) {
                sendMessage("splashAd_show_2");
            }
        });
        // splashAd_show_0 is sent as soon as showSplashView returns, not from onSplashAdShow,
        // which sends no message.
        splashAd.showSplashView(splashContainer);
        sendMessage("splashAd_show_0");
    }

    /// 穿山甲banner广告代码
    /**
     * 获取屏幕宽度（用于Banner全屏适配）
     */
    private int getScreenWidth(Activity activity) {
        // widthPixels is the current display width in physical pixels and becomes the banner width
        // requested in both banner paths.
        return activity.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 获取屏幕高度（备用）
     */
    private int getScreenHeight(Activity activity) {
        return activity.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 获取预加载的广告（用于快速展示）
     */
    public TTNativeExpressAd getPreloadedAd(String adUnitId) {
        // Returns null if the unit was never preloaded, is still loading, failed on its first
        // attempt, or was cleared, because adCache gets an entry only on a successful load.
        return adCache.get(adUnitId);
    }

    /**
     * 释放所有广告资源
     */
    public void clearAllCache() {
        // 销毁所有广告实例
        for (TTNativeExpressAd ad : adCache.values()) {
            if (ad != null) {
                ad.destroy();
            }
        }
        // The state map is cleared too, so isAllAdsLoadedSuccessfully returns false until a fresh
        // preload succeeds for every unit.
        adCache.clear();
        adLoadStateMap.clear();
    }

    /**
     * 预加载所有 Banner 广告
     */
    public void preloadAllBannerAds(Activity activity) {
        // 遍历所有广告ID，逐个预加载
        for (String adUnitId : BANNER_IDS) {
            // Requests are started one after another without waiting, so their results can arrive
            // in any order through the callbacks.
            preloadSingleBannerAd(activity,adUnitId);
        }
    }

    /**
     * 预加载单个 Banner 广告
     */
    private void preloadSingleBannerAd(Activity activity, String adUnitId) {
        // 标记为加载中
        adLoadStateMap.put(adUnitId, AdLoadState.LOADING);

        // 计算全屏宽度，Banner宽高比6.4:1
        int screenWidth = getScreenWidth(activity);
        // Height is the width divided by 6.4 and truncated; for example, width 1080 gives 168.75,
        // which becomes 168.
        int bannerHeight = (int) (screenWidth / 6.4);

        // 构建广告请求（预加载专用参数）
        AdSlot bannerAdSlot = new AdSlot.Builder()
                .setCodeId(adUnitId) // 动态传入广告ID
                .setAdCount(1) // 预加载1个
                .setImageAcceptedSize(screenWidth, bannerHeight)
                .setAdLoadType(TTAdLoadType.PRELOAD) // 预加载类型
                .setMediationAdSlot(mediationAdSlot)
                .build();

        // 发起预加载请求
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(activity);
        // The listener captures adUnitId, so each callback writes its result under the unit it was
        // requested for.
        adNative.loadBannerExpressAd(bannerAdSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String msg) {
                // adCache is not touched on failure, so an ad cached by an earlier preload of this
                // unit stays retrievable while its state reads FAILED.
                sendMessage("bannerAd_load_err_1");
                // 加载失败，标记状态
                adLoadStateMap.put(adUnitId, AdLoadState.FAILED);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                // setAdCount(1) asks for one ad and only the first element is kept; an empty or
                // null list counts as a failure.
                if (list != null && list.size() > 0) {
                    // 加载成功，缓存广告和状态
                    adCache.put(adUnitId, list.get(0));
                    adLoadStateMap.put(adUnitId, AdLoadState.SUCCESS);
                    // The state is written before this check, so the unit just loaded counts. With
                    // four IDs, bannerAd_ok is sent only by the success that completes the set,
                    // and never in a round where any unit failed.
                    if (isAllAdsLoadedSuccessfully()) {
                        sendMessage("bannerAd_ok");
                    }
                } else {
                    sendMessage("bannerAd_load_err_1");
                    adLoadStateMap.put(adUnitId, AdLoadState.FAILED);
                }
            }
        });
    }

    /**
     * Returns true only when every recorded state is SUCCESS and every banner ID has an entry.
     * Before any preload, the empty map passes the loop, but the size check (0 ≠ 4) returns false.
     * Keys come only from BANNER_IDS, so a matching size means all units are present.
     */
    public boolean isAllAdsLoadedSuccessfully() {
        for (AdLoadState state : adLoadStateMap.values()) {
            if (state != AdLoadState.SUCCESS) {
                return false;
            }
        }
        return adLoadStateMap.size() == BANNER_IDS.length;
    }
    /**
     * Uses the same width and 6.4:1 height as the preload slot and the same code ID as
     * BANNER_IDS[0], but sets no ad count or load type.
     */
    private AdSlot buildBannerAdslot(Activity activity) {
        int screenWidth = getScreenWidth(activity);
        int bannerHeight = (int) (screenWidth / 6.4);
        return new AdSlot.Builder()
                .setCodeId(BANNER_IDS[0]) // 传入Banner广告位ID
                .setImageAcceptedSize(screenWidth, bannerHeight)
                .build();
    }

    /**
     * 开始穿山甲Banner广告
     */
    public void loadBannerAd(Activity act, ViewGroup adContainer) {
        // Loads directly with no cache and no state tracking; a load error is reported as
        // bannerAd_close_1 and an empty result as bannerAd_close_2.
        TTAdNative bannerAdNative = TTAdSdk.getAdManager().createAdNative(act);
        bannerAdNative.loadBannerExpressAd(buildBannerAdslot(act), new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String msg) {
                sendMessage("bannerAd_close_1");
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                if (list != null && list.size() > 0) {
                    showBannerView(act, list.get(0), adContainer);
                } else {
                    sendMessage("bannerAd_close_2");
                }
            }
        });
    }

    /**
     * Returns null until showBannerView has handled a non-null ad; after that it returns the most
     * recent view, even one already removed from its parent by a dislike.
     */
    public View getBannerAdView() {
        return bannerView;
    }

    /**
     * adContainer is used only in the null guard; the ad view is published through bannerView for
     * getBannerAdView rather than added to the container here.
     */
    private void showBannerView(Activity activity, TTNativeExpressAd bannerAd, ViewGroup adContainer) {
        if (bannerAd == null || adContainer == null) {
            sendMessage("bannerAd_close_3");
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
                // bannerAd_1 is sent when the SDK reports the banner as displayed; a click and a
                // render success send nothing.
                sendMessage("bannerAd_1");
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                // A render failure reuses bannerAd_close_3, the same string as the null guard
                // above.
                sendMessage("bannerAd_close_3");
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
            }
        });

        // 销毁上一次加载的Banner广告，避免重复加载时泄漏
        if (loadedBannerAd != null) {
            loadedBannerAd.destroy();
        }
        loadedBannerAd = bannerAd;

        // 保存到字段，并保留本地引用供 dislike 回调使用
        View bannerAdView = bannerView = bannerAd.getExpressAdView();
        // Sent as soon as the view is obtained, before any render result arrives. It is the same
        // string the preload path sends when all units are loaded, so the bridge cannot tell the
        // two paths apart.
        sendMessage("bannerAd_ok");

        bannerAd.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value, boolean enforce) {
                sendMessage("bannerAd_close_4");
                // Removes the view captured for this ad, not whatever bannerView holds later, so a
                // dislike on an older banner cannot detach a newer one.
                removeSelfFromParent(bannerAdView);
            }

            @Override
            public void onCancel() {
                sendMessage("bannerAd_close_5");
            }

            @Override
            public void onShow() {
            }
        });
    }

    /**
     * Does nothing for a null or detached view; the parent is cast to ViewGroup before removeView
     * is called.
     */
    public void removeSelfFromParent(View v) {
        if (v != null) {
            ViewGroup viewGroup = (ViewGroup) v.getParent();
            if (viewGroup != null) {
                viewGroup.removeView(v);
            }
        }
    }

    /**
     * A new mediation slot with sound left on is built for each request to the single fixed reward
     * unit.
     */
    private AdSlot buildRewardAdslot() {
        return new AdSlot.Builder()
                .setCodeId("104073962")
                .setOrientation(1) //期望视频的播放方向
                .setMediationAdSlot(new MediationAdSlot.Builder()
                        .setMuted(false)
                        .build())
                .build();
    }

    /**
     * 开始穿山甲激励广告
     */
    public void loadRewardAd(Activity act) {
        TTAdNative rewardAdNative = TTAdSdk.getAdManager().createAdNative(act);
        rewardAdNative.loadRewardVideoAd(buildRewardAdslot(), new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                sendMessage("rewardAd_err_1");
            }

            // Nothing happens on load; the ad is shown only once the video is cached, through the
            // one-argument cached callback.
            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {

            }

            @Override
            public void onRewardVideoCached() {

            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ad) {
                // The no-argument cached callback above is empty, so this overload is the only
                // route to showRewardAd.
                showRewardAd(act, ad);
            }
        });
    }

    private void showRewardAd(Activity activity, TTRewardVideoAd ttRewardVideoAd) {
        // Reports rewardAd_err_2 and returns without showing when the activity or the ad is null.
        if (activity == null || ttRewardVideoAd == null) {
            sendMessage("rewardAd_err_2");
            return;
        }
        // The listener is set before showRewardVideoAd so that show, close, completion, error,
        // skip and reward events are all caught.
        ttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

            @Override
            public void onAdShow() {
                MediationBaseManager csjManager = ttRewardVideoAd.getMediationManager();
                if (csjManager != null && csjManager.getShowEcpm() != null) {
                    MediationAdEcpmInfo showEcpm = csjManager.getShowEcpm();
                    showEcpm.getEcpm();
                    showEcpm.getSdkName();
                    showEcpm.getSlotId();
                }
            }

            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int code, String msg) {
            }

            @Override
            public void onAdVideoBarClick() {
            }

            @Override
            public void onAdClose() {
                sendMessage("rewardAd_close_0");
            }

            @Override
            public void onVideoComplete() {
                sendMessage("rewardAd_complete_0");
            }

            @Override
            public void onVideoError() {
                sendMessage("rewardAd_err_3");
            }

            // The reward result reaches the bridge only here: rewardAd_ok_0 when the first flag is
            // true, rewardAd_ok_1 otherwise. The amount and bundle are ignored, and onRewardVerify
            // does nothing.
            @Override
            public void onRewardArrived(boolean isRewardValid, int rewardAmount, Bundle extraInfo) {
                if (isRewardValid) {
                    sendMessage("rewardAd_ok_0");
                } else {
                    sendMessage("rewardAd_ok_1");
                }
            }


            @Override
            public void onSkippedVideo() {
                sendMessage("rewardAd_skip_0");
            }
        });
        ttRewardVideoAd.showRewardVideoAd(activity);
    }


    /**
     * 定义广告加载状态枚举
     */
    public enum AdLoadState {
        /**
         * LOADING is set when a preload starts and is read only as "not SUCCESS" by
         * isAllAdsLoadedSuccessfully.
         */
        LOADING,    // 加载中
        SUCCESS,    // 加载成功（有广告）
        FAILED      // 加载失败
    }

}
