package com.bytedance.sdk.openadsdk.mediation.custom;

/**
 * Stand-in for the CSJ mediation SDK's settings for one custom network slot: the network's own
 * slot id.
 */
public class MediationCustomServiceConfig {
    private final String adnNetworkSlotId;

    public MediationCustomServiceConfig(String adnNetworkSlotId) {
        this.adnNetworkSlotId = adnNetworkSlotId;
    }

    public String getADNNetworkSlotId() {
        return adnNetworkSlotId;
    }
}
