/*
 * Initializer for the DD network that needs no setup: it reports success at once, and the version
 * it returns is the fixed adapter string below rather than a value read from any network SDK.
 */
package com.lorvevia.union.ad.adn.mg.adapter.dd;

import android.content.Context;

import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationCustomInitLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomInitConfig;

import java.util.Map;

public class DDCustomInit extends MediationCustomInitLoader {
    private final String ADAPTER_SDK_VERSION = "1.0.0";

    @Override
    public void initializeADN(Context context, MediationCustomInitConfig mediationCustomInitConfig, Map<String, Object> map) {
        callInitSuccess();
    }

    @Override
    public String getNetworkSdkVersion() {
        return ADAPTER_SDK_VERSION;
    }
}
