package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the CSJ SDK's location source handed in by the host.
 */
public interface LocationProvider {
    double getLatitude();

    double getLongitude();
}
