/*
 * Stand-in for the Pangle ad SDK: a loaded banner ad, whose view is one solid orange block of the
 * slot's size. It reports a show when its view is attached to a window and a click when tapped,
 * and keeps the listeners that it was given, so that a test can play a dislike or the SDK's own
 * render error.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

public class TTNativeExpressAd {
    /** The stand-in's ads open nothing when tapped. */
    private static final int NO_INTERACTION = 0;
    private final String codeId;
    private View view;
    private ExpressAdInteractionListener interactionListener;
    private TTAdDislike.DislikeInteractionCallback dislikeCallback;

    TTNativeExpressAd(Context context, AdSlot slot) {
        codeId = slot.getCodeId();
        view = new View(context);
        view.setBackgroundColor(Color.rgb(0xEF, 0x6C, 0x00));
        view.setMinimumWidth(slot.getWidth());
        view.setMinimumHeight(slot.getHeight());
        view.setOnClickListener(v -> {
            if (interactionListener != null) {
                interactionListener.onAdClicked(v, NO_INTERACTION);
            }
        });
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (interactionListener != null) {
                    interactionListener.onAdShow(v, NO_INTERACTION);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        interactionListener = listener;
    }

    public ExpressAdInteractionListener getExpressInteractionListener() {
        return interactionListener;
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        dislikeCallback = callback;
    }

    public TTAdDislike.DislikeInteractionCallback getDislikeCallback() {
        return dislikeCallback;
    }

    public MediationBaseManager getMediationManager() {
        return new MediationBaseManager(codeId);
    }

    /** Null once the ad is destroyed. */
    public View getExpressAdView() {
        return view;
    }

    public void destroy() {
        view = null;
        interactionListener = null;
        dislikeCallback = null;
    }
}
