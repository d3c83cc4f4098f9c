/*
 * Receives the CSJ SDK's init result and only logs it; neither path changes state, and the fail
 * code and message are dropped.
 */
package app.ads.csj;

import com.bytedance.sdk.openadsdk.TTAdSdk;

import lib.ad.union.common.log.AdLogger;

/**
 * @description: csj init result listener
 */
public class CsjInitListener implements TTAdSdk.InitCallback {
    @Override
    public void fail(int code, String msg) {
        AdLogger.log("CSJ init fail");
    }

    @Override
    public void success() {
        AdLogger.log("CSJ init success");
    }
}
