/*
 * Stand-in for the Pangle ad SDK: whether a request loads an ad to show now or to keep for later.
 */
package com.bytedance.sdk.openadsdk;

public enum TTAdLoadType {
    PRELOAD
}
