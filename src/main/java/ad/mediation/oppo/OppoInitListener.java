/*
 * Stores the ad SDK's init result in the shared AdSdkHelper flag, true on success and false on
 * failure, and logs it; the failure reason is not used.
 */
package ad.mediation.oppo;

import com.heytap.msp.mobad.api.listener.IInitListener;

import lib.ad.union.common.log.AdLogger;
import app.ads.sdk.AdSdkHelper;

public class OppoInitListener implements IInitListener {
    @Override
    public void onSuccess() {
        AdSdkHelper.setAdInitialized(true);
        AdLogger.log("oppo init success");
    }

    @Override
    public void onFailed(String reason) {
        AdSdkHelper.setAdInitialized(false);
        AdLogger.log("oppo init fail");
    }
}
