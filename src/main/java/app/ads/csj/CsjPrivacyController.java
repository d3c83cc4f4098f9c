/*
 * Answers the CSJ SDK's privacy queries by passing each one to a LorveviaPrivacyConfig given at
 * construction. When that config is null, every permission check returns true and every device
 * identifier returns null. The same rule covers the mediation OAID check. With no config, the
 * location provider is null. CsjConfigFactory installs one instance of this class as the SDK's
 * custom controller.
 */
package app.ads.csj;

import android.location.Location;

import com.bytedance.sdk.openadsdk.LocationProvider;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.bytedance.sdk.openadsdk.mediation.init.MediationPrivacyConfig;
import com.lorvevia.union.ad.sdk.LorveviaPrivacyConfig;

import java.util.List;

/**
 * @description: csj privacy controller
 */
public class CsjPrivacyController extends TTCustomController {

    /**
     * May be null; every method below checks it before use instead of failing.
     */
    public final LorveviaPrivacyConfig privacyConfig;

    public CsjPrivacyController(LorveviaPrivacyConfig privacyConfig) {
        this.privacyConfig = privacyConfig;
    }

    @Override
    public boolean isCanUseLocation() {
        // A null config falls back to allowing access; for example, isCanUseLocation() returns
        // true when no privacy config was given.
        return privacyConfig != null ? privacyConfig.isCanUseLocation() : true;
    }

    @Override
    public boolean isCanUsePhoneState() {
        return privacyConfig != null ? privacyConfig.isCanUsePhoneState() : true;
    }

    @Override
    public boolean isCanUseWifiState() {
        return privacyConfig != null ? privacyConfig.isCanUseWifiState() : true;
    }

    @Override
    public boolean isCanUseAndroidId() {
        return privacyConfig != null ? privacyConfig.isCanUseAndroidId() : true;
    }

    @Override
    public boolean isCanUseWriteExternal() {
        return privacyConfig != null ? privacyConfig.isCanUseWriteExternal() : true;
    }

    @Override
    public String getDevImei() {
        // The identifier getters return null when there is no config, unlike the permission
        // checks, which default to true.
        return privacyConfig != null ? privacyConfig.getImei() : null;
    }

    @Override
    public String getMacAddress() {
        return privacyConfig != null ? privacyConfig.getMacAddress() : null;
    }

    @Override
    public String getAndroidId() {
        return privacyConfig != null ? privacyConfig.getAndroidId() : null;
    }

    @Override
    public String getDevOaid() {
        return privacyConfig != null ? privacyConfig.getOaid() : null;
    }

    @Override
    public MediationPrivacyConfig getMediationPrivacyConfig() {
        // A new object is built on each call. Only the OAID check reads the privacy config; the
        // other overrides return the base class result.
        return new MediationPrivacyConfig() {
            @Override
            public boolean isCanUseOaid() {
                return privacyConfig != null ? privacyConfig.isCanUseOaid() : true;
            }

            @Override
            public boolean isProgrammaticRecommend() {
                return super.isProgrammaticRecommend();
            }

            @Override
            public boolean isLimitPersonalAds() {
                return super.isLimitPersonalAds();
            }

            @Override
            public List<String> getCustomDevImeis() {
                return super.getCustomDevImeis();
            }

            @Override
            public List<String> getCustomAppList() {
                return super.getCustomAppList();
            }
        };
    }

    @Override
    public boolean alist() {
        // The app-list permission follows the same default: it is true when no privacy config was
        // given.
        return privacyConfig != null ? privacyConfig.isCanUseApplist() : true;
    }

    @Override
    public LocationProvider getTTLocation() {
        // The location is fetched once, when the provider is created. A null location gives 0.0
        // for both coordinates, while a null config gives no provider at all.
        if (privacyConfig != null) {
            Location location = privacyConfig.getLocation();
            return new LocationProvider() {
                @Override
                public double getLatitude() {
                    return location != null ? location.getLatitude() : 0d;
                }

                @Override
                public double getLongitude() {
                    return location != null ? location.getLongitude() : 0d;
                }
            };
        }
        return null;
    }
}
