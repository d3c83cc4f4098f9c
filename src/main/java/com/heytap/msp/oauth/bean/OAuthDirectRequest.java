/*
 * Serializable holder for a direct OAuth request, carrying a process session id, a scope and a
 * request tag through plain getters and setters; authDirect reads all three to build its
 * user-authorization call.
 */
package com.heytap.msp.oauth.bean;

import java.io.Serializable;

/**
 * oauth direct request
 */
public class OAuthDirectRequest implements Serializable {
    String processSessionId;
    String requestTag;
    String scope;

    public OAuthDirectRequest() {
    }

    /**
     * Arguments come in the order session id, scope, tag, which differs from the field order, so
     * callers must pass the scope second.
     */
    public OAuthDirectRequest(String processSessionId, String scope, String requestTag) {
        this.processSessionId = processSessionId;
        this.scope = scope;
        this.requestTag = requestTag;
    }

    public String getProcessSessionId() {
        return processSessionId;
    }

    public String getRequestTag() {
        return requestTag;
    }

    public String getScope() {
        return scope;
    }

    public void setProcessSessionId(String processSessionId) {
        this.processSessionId = processSessionId;
    }

    public void setRequestTag(String requestTag) {
        this.requestTag = requestTag;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }
}
