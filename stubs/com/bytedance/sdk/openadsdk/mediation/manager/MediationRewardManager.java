package com.bytedance.sdk.openadsdk.mediation.manager;

/**
 * Stand-in for the CSJ mediation SDK's handle on a loaded reward ad: which slot showed at what
 * price, and its release.
 */
public interface MediationRewardManager {
    MediationAdEcpmInfo getShowEcpm();

    void destroy();
}
