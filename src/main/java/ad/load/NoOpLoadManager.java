/*
 * Load manager that never loads. It applies the same argument checks as AdSdkLoadManager and then
 * reports error code 0 with "SDK not init success" to the listener. release does nothing.
 */
package ad.load;

import android.app.Activity;
import android.content.Context;

import lib.ad.union.common.log.AdLogger;

import com.lorvevia.union.ad.sdk.LorveviaAdParam;
import com.lorvevia.union.ad.sdk.LorveviaLoadManager;
import com.lorvevia.union.ad.sdk.RewardVideoAdListener;

public class NoOpLoadManager implements LorveviaLoadManager {

    @Override
    public void loadRewardVideoAd(LorveviaAdParam adParam, RewardVideoAdListener listener) {
        if (adParam == null) {
            throw new IllegalStateException("LorveviaAdParam cannot be null!!");
        }
        if (listener == null) {
            throw new IllegalStateException("RewardVideoAdListener cannot be null!!");
        }
        Context context = adParam.getContext();
        if (context == null || !(context instanceof Activity)) {
            throw new IllegalStateException("LorveviaAdParam.getContext() must be activity!!");
        }
        AdLogger.log("LorveviaAd SDK init:onFail");
        // The listener is called on the caller's thread before this method returns.
        listener.onError(0, "SDK not init success");
    }

    @Override
    public void release() {

    }
}
