/*
 * Stand-in for the Pangle ad SDK: the dislike dialog that the SDK shows over an ad. The dialog
 * itself is not rebuilt; the ad keeps the callback that it was given.
 */
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {
    interface DislikeInteractionCallback {
        void onSelected(int position, String value, boolean enforce);

        void onCancel();

        void onShow();
    }
}
