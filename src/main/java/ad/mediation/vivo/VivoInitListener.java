/*
 * Sets the shared vivoInitialized flag when the ad SDK reports a successful init;
 * VivoRewardLoader.isInitialized reads it.
 */
package ad.mediation.vivo;

import com.vivo.mobilead.manager.VInitCallback;

import app.ads.sdk.AdSdkHelper;

public class VivoInitListener implements VInitCallback {
    @Override
    public void onSuccess() {
        AdSdkHelper.vivoInitialized = true;
    }
}
