/*
 * A Kotlin Function1 singleton that StaticResourceManager.dispatchPingData receives. For each
 * ResourceType it is invoked with, it logs the type, tells the pendant provider that this resource
 * type was updated, and returns null.
 */
package com.wx.support.service;

import common.core.log.util.LogUtil2;

import com.wx.desktop.api.pendant.IPendantApiProvider;
import com.wx.support.resource.ResourceType;

import kotlin.jvm.functions.Function1;

public final class PingDataCallback implements Function1 {
    public static final PingDataCallback instance = new PingDataCallback();

    private PingDataCallback() {
    }

    @Override
    public final Object invoke(Object resourceType) {
        // The cast throws ClassCastException if anything other than a ResourceType is passed.
        final ResourceType type = (ResourceType) resourceType;
        LogUtil2.error("RequestHelper", "resourceType:{$resourceType}" + type);
        IPendantApiProvider.LOADER.get().onResourceUpdated(type.getResourceType(), "RequestHelper onGetPingData " + type.getResourceType());
        return null;
    }

}
