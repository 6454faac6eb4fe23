/*
 * Stand-in for the Pangle ad SDK: a loaded rewarded video. Showing it plays the video through to
 * its reward at once; it keeps its listener, so that a test can play a skip or the SDK's own video
 * error.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Bundle;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

public class TTRewardVideoAd {
    private static final int REWARD_AMOUNT = 1;
    private final String codeId;
    private RewardAdInteractionListener interactionListener;

    TTRewardVideoAd(AdSlot slot) {
        codeId = slot.getCodeId();
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int code, String msg);

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardArrived(boolean isRewardValid, int rewardAmount, Bundle extraInfo);

        void onSkippedVideo();
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        interactionListener = listener;
    }

    public RewardAdInteractionListener getRewardAdInteractionListener() {
        return interactionListener;
    }

    public MediationBaseManager getMediationManager() {
        return new MediationBaseManager(codeId);
    }

    public void showRewardVideoAd(Activity activity) {
        interactionListener.onAdShow();
        interactionListener.onVideoComplete();
        interactionListener.onRewardArrived(true, REWARD_AMOUNT, new Bundle());
        interactionListener.onAdClose();
    }
}
