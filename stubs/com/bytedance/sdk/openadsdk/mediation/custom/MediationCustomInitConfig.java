package com.bytedance.sdk.openadsdk.mediation.custom;

/**
 * Stand-in for the CSJ mediation SDK's settings for a custom network's init (its app id and key).
 */
public class MediationCustomInitConfig {
    private final String appId;
    private final String appKey;

    public MediationCustomInitConfig(String appId, String appKey) {
        this.appId = appId;
        this.appKey = appKey;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }
}
