/*
 * Stand-in for the Pangle ad SDK: loads splash, banner and rewarded-video ads for the context it
 * was made in. A request is refused before the SDK has started, without a code id, or offline;
 * the answer reaches the listener later on the main thread.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class TTAdNative {
    /**
     * Every refusal gets this one code whatever its cause, where the SDK reports distinct codes.
     */
    private static final int LOAD_ERROR = 20001;
    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public interface CSJSplashAdListener {
        void onSplashLoadSuccess(CSJSplashAd ad);

        void onSplashLoadFail(CSJAdError error);

        void onSplashRenderSuccess(CSJSplashAd ad);

        void onSplashRenderFail(CSJSplashAd ad, CSJAdError error);
    }

    public interface NativeExpressAdListener {
        void onError(int code, String msg);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String msg);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();

        void onRewardVideoCached(TTRewardVideoAd ad);
    }

    /** The stand-in answers at once, so the timeout never runs out. */
    public void loadSplashAd(AdSlot slot, CSJSplashAdListener listener, int timeout) {
        String refusal = refusal(slot);
        TTAdSdk.post(() -> {
            if (refusal != null) {
                listener.onSplashLoadFail(new CSJAdError(LOAD_ERROR, refusal));
                return;
            }
            CSJSplashAd ad = TTAdSdk.getAdManager().served(new CSJSplashAd(context, slot, listener));
            listener.onSplashLoadSuccess(ad);
            listener.onSplashRenderSuccess(ad);
        });
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        String refusal = refusal(slot);
        TTAdSdk.post(() -> {
            if (refusal != null) {
                listener.onError(LOAD_ERROR, refusal);
                return;
            }
            List<TTNativeExpressAd> ads = new ArrayList<>();
            for (int i = 0; i < slot.getAdCount(); i++) {
                ads.add(TTAdSdk.getAdManager().served(new TTNativeExpressAd(context, slot)));
            }
            listener.onNativeExpressAdLoad(ads);
        });
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        String refusal = refusal(slot);
        TTAdSdk.post(() -> {
            if (refusal != null) {
                listener.onError(LOAD_ERROR, refusal);
                return;
            }
            TTRewardVideoAd ad = TTAdSdk.getAdManager().served(new TTRewardVideoAd(slot));
            listener.onRewardVideoAdLoad(ad);
            listener.onRewardVideoCached();
            listener.onRewardVideoCached(ad);
        });
    }

    private String refusal(AdSlot slot) {
        if (!TTAdSdk.isStarted()) {
            return "SDK not started";
        }
        if (slot.getCodeId() == null) {
            return "no code id";
        }
        if (!TTAdSdk.isOnline(context)) {
            return "no network";
        }
        return null;
    }
}
