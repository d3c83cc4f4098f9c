package adkit.core.common.base.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

/**
 * The ad SDK's one preferences file (position config, server day, show counts, own device id)
 * and the Gson that (de)serialises its JSON values.
 */
public final class AdPrefs {
    private static volatile AdPrefs instance;

    public final SharedPreferences preferences;
    public final Gson gson = new Gson();
    public final Gson serializer = gson;

    private AdPrefs(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("lorvevia_ad_prefs", Context.MODE_PRIVATE);
    }

    public static AdPrefs getInstance(Context context) {
        if (instance == null) {
            synchronized (AdPrefs.class) {
                if (instance == null) {
                    instance = new AdPrefs(context);
                }
            }
        }
        return instance;
    }

    public static AdPrefs get(Context context) {
        return getInstance(context);
    }

    /** Shows per "type::sdkId::adsId" key for the current server day; a new mutable map each call. */
    public Map<String, Integer> getShowCounts() {
        Map<String, Integer> counts = null;
        try {
            counts = gson.fromJson(preferences.getString("key_reward_ad_show_count", ""),
                    new TypeToken<HashMap<String, Integer>>() { }.getType());
        } catch (Exception ignored) {
        }
        return counts != null ? counts : new HashMap<>();
    }

    public Map<String, Integer> getRewardShowCounts() {
        return getShowCounts();
    }
}
