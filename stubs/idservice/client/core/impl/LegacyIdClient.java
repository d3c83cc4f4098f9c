package idservice.client.core.impl;

import idservice.client.core.base.BaseIdCache;
import idservice.client.core.base.IdProviderClient;

/** Stand-in for the vendor id SDK client (its id provider apps are not on this host): the client of the legacy fallback provider. */
public class LegacyIdClient extends IdProviderClient {
    public static class Holder {
        public static final LegacyIdClient INSTANCE = new LegacyIdClient();
    }

    @Override
    protected BaseIdCache cache() {
        return DefaultIdCache.getInstance();
    }
}
