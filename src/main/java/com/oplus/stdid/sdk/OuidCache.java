/*
 * Lazily created singleton ID cache on top of BaseIdCache. refreshIds writes default entries for
 * OUID and OUID_STATUS into cachedIds. It then asks StdIdClient for whatever keys are left in the
 * list.
 */
package com.oplus.stdid.sdk;

import android.content.Context;

import java.util.List;

import idservice.client.core.base.BaseIdCache;
import idservice.client.core.impl.CachedId;
import idservice.client.core.impl.IdUtils;

public class OuidCache extends BaseIdCache {

    public static OuidCache instance;

    /**
     * 单例模式
     *
     * @return OuidCache.
     */
    public static OuidCache getInstance() {
        if (instance == null) {
            synchronized (OuidCache.class) {
                if (instance == null) {
                    instance = new OuidCache();
                }
            }
        }
        return instance;
    }

    @Override
    public void refreshIds(Context applicationContext, List<String> reSetKeyList, boolean resetDemand) {
        // cacheDefault removes each key it fills from the caller's list, so requestIds below
        // receives only the other keys; the list passed in is mutated.
        cacheDefault(reSetKeyList, "OUID", "");
        cacheDefault(reSetKeyList, "OUID_STATUS", "FALSE");
        StdIdClient.Holder.INSTANCE.requestIds(applicationContext, reSetKeyList, resetDemand);
    }

    public final void cacheDefault(List<String> reSetKeyList, String key, String value) {
        if (reSetKeyList.contains(key)) {
            // Expiry is the current time plus the per-key duration from IdUtils.
            cachedIds.put(key, new CachedId(value,
                    System.currentTimeMillis() + IdUtils.getCacheDuration(key)));
            reSetKeyList.remove(key);
        }
    }
}
