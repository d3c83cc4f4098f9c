package com.heytap.webpro.score;

import android.text.TextUtils;

import com.heytap.basic.utils.log.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The trust scores of the domains the app configures.
 */
public class WebProScoreManager {
    private static final String TAG = "WebProScoreManager";
    private final Map<String, Integer> mDomainScores = new ConcurrentHashMap<>();

    private static final class Holder {
        private static final WebProScoreManager INSTANCE = new WebProScoreManager();
    }

    public static WebProScoreManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * A JSON array of {"domain": ..., "score": ...}; a malformed string is logged and ignored.
     */
    public void setDomainScoreListString(String domainScoreListString) {
        if (TextUtils.isEmpty(domainScoreListString)) {
            return;
        }
        try {
            JSONArray array = new JSONArray(domainScoreListString);
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                put(item.optString("domain"), item.optInt("score"));
            }
        } catch (Exception e) {
            Logger.e(TAG, "setDomainScoreListString failed", e);
        }
    }

    public void addDomainScoreList(List<DomainScoreEntity> domainScoreEntityList) {
        if (domainScoreEntityList == null) {
            return;
        }
        for (DomainScoreEntity entity : domainScoreEntityList) {
            if (entity != null) {
                put(entity.domain, entity.score);
            }
        }
    }

    private void put(String domain, int score) {
        if (!TextUtils.isEmpty(domain)) {
            mDomainScores.put(domain, score);
        }
    }

    /**
     * The score of the domain, or -1 when it is not configured.
     */
    public int getDomainScore(String domain) {
        Integer score = domain == null ? null : mDomainScores.get(domain);
        return score == null ? -1 : score;
    }

    /**
     * A domain is safe when the app configured a score for it.
     */
    public boolean isSafeDomain(String domain) {
        return getDomainScore(domain) >= 0;
    }
}
