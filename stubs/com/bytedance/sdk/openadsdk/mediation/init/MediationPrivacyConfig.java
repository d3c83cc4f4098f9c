package com.bytedance.sdk.openadsdk.mediation.init;

import java.util.List;

/**
 * Stand-in for the CSJ mediation SDK's privacy settings; the host overrides what it restricts.
 */
public class MediationPrivacyConfig {
    public boolean isCanUseOaid() {
        return true;
    }

    public boolean isProgrammaticRecommend() {
        return true;
    }

    public boolean isLimitPersonalAds() {
        return false;
    }

    public List<String> getCustomDevImeis() {
        return null;
    }

    public List<String> getCustomAppList() {
        return null;
    }
}
