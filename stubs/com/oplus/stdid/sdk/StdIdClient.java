package com.oplus.stdid.sdk;

import idservice.client.core.base.BaseIdCache;
import idservice.client.core.base.IdProviderClient;

/** Stand-in for the vendor id SDK client (its id provider apps are not on this host): the client of the stdid provider app; its answers go into OuidCache. */
public class StdIdClient extends IdProviderClient {
    public static class Holder {
        public static final StdIdClient INSTANCE = new StdIdClient();
    }

    @Override
    protected BaseIdCache cache() {
        return OuidCache.getInstance();
    }
}
