package com.qq.e.comm.managers.status;

/**
 * Stand-in for the GDT SDK's version report.
 */
public final class SDKStatus {
    private SDKStatus() {
    }

    public static String getIntegrationSDKVersion() {
        return "stand-in";
    }
}
