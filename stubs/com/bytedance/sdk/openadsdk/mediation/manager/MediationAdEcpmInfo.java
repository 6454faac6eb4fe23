/*
 * Stand-in for the Pangle ad SDK: which network and ad unit filled the ad shown, at what eCPM.
 * The stand-in serves every ad itself, unpriced.
 */
package com.bytedance.sdk.openadsdk.mediation.manager;

public class MediationAdEcpmInfo {
    private final String slotId;

    public MediationAdEcpmInfo(String slotId) {
        this.slotId = slotId;
    }

    public String getEcpm() {
        return "0";
    }

    public String getSdkName() {
        return "pangle";
    }

    public String getSlotId() {
        return slotId;
    }
}
