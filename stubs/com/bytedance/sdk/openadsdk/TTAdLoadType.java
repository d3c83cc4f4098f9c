package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the CSJ SDK's load kind: a load for showing now, or a preload.
 */
public enum TTAdLoadType {
    LOAD, PRELOAD
}
