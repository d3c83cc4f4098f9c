package com.platform.usercenter.tech_support.visit;

import android.app.Application;

import com.platform.usercenter.tech_support.visit.entity.UcVisitNodeStrategyEnum;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the visit-tracking SDK: per page host (an id, the activity's hash) it keeps a
 * session id and the chain of visited nodes the pages report; the session info lists them. The
 * SDK's upload is not reproduced.
 */
public final class UcVisitAgent {
    private static volatile UcVisitAgent instance;

    private final Map<Integer, JSONObject> sessions = new ConcurrentHashMap<>();
    private final UcDomainChecker domainChecker;

    private UcVisitAgent(Builder builder) {
        domainChecker = builder.domainChecker;
    }

    public static UcVisitAgent getInstance() {
        if (instance == null) {
            synchronized (UcVisitAgent.class) {
                if (instance == null) {
                    instance = new Builder(null).create();
                }
            }
        }
        return instance;
    }

    private JSONObject session(int id) {
        return sessions.computeIfAbsent(id, key -> {
            JSONObject session = new JSONObject();
            try {
                session.put("sessionId", UUID.randomUUID().toString());
                session.put("chain", new JSONArray());
            } catch (JSONException ignored) {
                // keys and values are never invalid
            }
            return session;
        });
    }

    public JSONObject getVisitSession(int id, JSONObject params) {
        return session(id);
    }

    /** {"type": "clear"} starts a new chain; other requests name the chain's nodes to add. */
    public void operateVisitChain(int id, JSONObject params) throws JSONException {
        if ("clear".equals(params.optString("type"))) {
            session(id).put("chain", new JSONArray());
        }
    }

    /** Adds the page's node (its url, if the domain checker lets it, and name) to the chain. */
    public void operateVisitNode(int id, JSONObject params) throws JSONException {
        String url = params.optString("url");
        if (domainChecker != null && !url.isEmpty() && !domainChecker.isAvailable(url)) {
            return;
        }
        session(id).getJSONArray("chain").put(params);
    }

    public interface UcDomainChecker {
        boolean isAvailable(String url);
    }

    public static class Builder {
        private UcDomainChecker domainChecker;

        public Builder(Application application) {
        }

        public Builder setDebug(boolean debug) {
            return this;
        }

        public Builder setOpenLog(boolean openLog) {
            return this;
        }

        public Builder setNodeStrategy(UcVisitNodeStrategyEnum strategy) {
            return this;
        }

        public Builder setUcDomainChecker(UcDomainChecker checker) {
            domainChecker = checker;
            return this;
        }

        public UcVisitAgent create() {
            UcVisitAgent agent = new UcVisitAgent(this);
            instance = agent;
            return agent;
        }
    }
}
