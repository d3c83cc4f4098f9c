package idservice.client.core.base;

import android.content.Context;

import idservice.client.core.impl.CachedId;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Stand-in for the vendor id SDK client (its id provider apps are not on this host): ids cached per key; missing or expired ones are asked of the provider again first. */
public abstract class BaseIdCache {
    public final Map<String, CachedId> cachedIds = new ConcurrentHashMap<>();
    public String providerType = "";

    public abstract void refreshIds(Context applicationContext, List<String> reSetKeyList, boolean resetDemand);

    public HashMap<String, String> getIds(Context context, List<String> keyList) {
        long now = System.currentTimeMillis();
        List<String> stale = new ArrayList<>();
        for (String key : keyList) {
            CachedId id = cachedIds.get(key);
            if (id == null || id.expiresAt <= now) {
                stale.add(key);
            }
        }
        if (!stale.isEmpty()) {
            refreshIds(context, stale, false);
        }
        HashMap<String, String> ids = new HashMap<>();
        for (String key : keyList) {
            CachedId id = cachedIds.get(key);
            if (id != null) {
                ids.put(key, id.value);
            }
        }
        return ids;
    }
}
