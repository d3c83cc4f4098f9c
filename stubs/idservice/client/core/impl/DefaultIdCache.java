package idservice.client.core.impl;

import android.content.Context;

import idservice.client.core.base.BaseIdCache;

import java.util.List;

/** Stand-in for the vendor id SDK client (its id provider apps are not on this host): the cache of the fallback providers ("OP_APP" or the legacy one). */
public class DefaultIdCache extends BaseIdCache {
    private static final DefaultIdCache INSTANCE = new DefaultIdCache();

    public static DefaultIdCache getInstance() {
        return INSTANCE;
    }

    @Override
    public void refreshIds(Context applicationContext, List<String> reSetKeyList, boolean resetDemand) {
        ("OP_APP".equals(providerType) ? OpAppIdClient.Holder.INSTANCE : LegacyIdClient.Holder.INSTANCE)
                .requestIds(applicationContext, reSetKeyList, resetDemand);
    }
}
