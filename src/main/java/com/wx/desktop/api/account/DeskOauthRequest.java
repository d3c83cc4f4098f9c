/*
 * Mutable holder for the six string parameters of an OAuth-style authorization request. They are
 * set together through the constructor, then read or replaced one at a time through getters and
 * setters, and toString prints every field on one line.
 */
package com.wx.desktop.api.account;

public class DeskOauthRequest {

    private String appId;
    private String appType;
    private String requestTag;
    private String scope;
    private String prompt;
    private String authShowType;

    /**
     * The argument order puts authShowType before prompt, which differs from the field and
     * toString order. Swapping the last two arguments therefore mixes the values up with no error.
     */
    public DeskOauthRequest(String appId, String appType, String requestTag, String scope, String authShowType, String prompt) {
        this.appId = appId;
        this.appType = appType;
        this.requestTag = requestTag;
        this.scope = scope;
        this.authShowType = authShowType;
        this.prompt = prompt;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppType() {
        return appType;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public String getRequestTag() {
        return requestTag;
    }

    public void setRequestTag(String requestTag) {
        this.requestTag = requestTag;
    }

    public String getScope() {
        return scope;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public String getPrompt() {
        return prompt;
    }

    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }

    public String getAuthShowType() {
        return authShowType;
    }

    public void setAuthShowType(String authShowType) {
        this.authShowType = authShowType;
    }

    /**
     * Values are quoted as they are, so a null field appears as the text null inside quotes, for
     * example appId='null'.
     */
    @Override
    public String toString() {
        return "DeskOauthRequest{" +
                "appId='" + appId + '\'' +
                ", appType='" + appType + '\'' +
                ", requestTag='" + requestTag + '\'' +
                ", scope='" + scope + '\'' +
                ", prompt='" + prompt + '\'' +
                ", authShowType='" + authShowType + '\'' +
                '}';
    }
}
