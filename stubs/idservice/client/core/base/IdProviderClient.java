package idservice.client.core.base;

import android.content.Context;
import android.content.SharedPreferences;

import idservice.client.core.impl.CachedId;
import idservice.client.core.impl.IdUtils;

import java.util.List;
import java.util.UUID;

/**
 * Stand-in for the vendor id SDK client (its id provider apps are not on this host): a client of one id provider app. The provider's part is played here: it keeps one random id
 * per key in its own preferences, made on first request and again on a reset ("RESET_" + key);
 * the answers go into this client's cache.
 */
public abstract class IdProviderClient {
    public Context context;

    protected abstract BaseIdCache cache();

    public void requestIds(Context applicationContext, List<String> keyList, boolean resetDemand) {
        SharedPreferences store = applicationContext.getSharedPreferences("stdid_provider", Context.MODE_PRIVATE);
        for (String key : keyList) {
            boolean reset = resetDemand || key.startsWith("RESET_");
            String name = key.startsWith("RESET_") ? key.substring(6) : key;
            String value = reset ? null : store.getString(name, null);
            if (value == null) {
                value = name.equals("OUID_STATUS") ? "TRUE" : UUID.randomUUID().toString();
                store.edit().putString(name, value).apply();
            }
            cache().cachedIds.put(name, new CachedId(value, System.currentTimeMillis() + IdUtils.getCacheDuration(name)));
        }
    }
}
