/*
 * Stand-in for the Pangle ad SDK: the app's privacy answers to the mediation layer.
 */
package com.bytedance.sdk.openadsdk.mediation.init;

public interface MediationPrivacyConfig {
    boolean isLimitPersonalAds();

    boolean isProgrammaticRecommend();
}
