/*
 * Holds one per-SDK entry of an ad position, as listed in AdPositionModel.sdk_config. Each entry
 * has its own planId and request_timeout, separate from the plan_id and request_timeout on
 * AdPositionModel, and nothing here copies values between them. Accessors only read and write
 * their field.
 */
package com.lorvevia.union.ad.model;

public class AdSdkConfigModel {

    public String getAds_id() {
        return ads_id;
    }

    public String getCounter_key() {
        return counter_key;
    }

    public int getEcpm() {
        return ecpm;
    }

    public String getPlanId() {
        return planId;
    }

    public long getRefresh_time() {
        return refresh_time;
    }

    public int getRequest_count() {
        return request_count;
    }

    public long getRequest_timeout() {
        return request_timeout;
    }

    public String getSdk_firm_type() {
        return sdk_firm_type;
    }

    public String getSdk_id() {
        return sdk_id;
    }

    public String getSdk_type() {
        return sdk_type;
    }

    public String getSessionId() {
        return sessionId;
    }

    public int getTotal() {
        return total;
    }

    /**
     * Until a setter runs, the String fields are null and the int and long fields are 0. No setter
     * checks its input, so negative counts, timeouts or ecpm values are stored as given.
     */
    private String ads_id;
    private String counter_key;
    private int ecpm;
    /**
     * planId and sessionId use camelCase while the other fields use underscores. Each getter and
     * setter name follows its field as written, for example getPlanId next to getAds_id.
     */
    private String planId;
    private long refresh_time;
    private int request_count;
    private long request_timeout;
    private String sdk_firm_type;
    private String sdk_id;
    private String sdk_type;
    private String sessionId;
    private int total;

    public void setAds_id(String ads_id) {
        this.ads_id = ads_id;
    }

    public void setCounter_key(String counter_key) {
        this.counter_key = counter_key;
    }

    public void setEcpm(int ecpm) {
        this.ecpm = ecpm;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }

    public void setRefresh_time(long refresh_time) {
        this.refresh_time = refresh_time;
    }

    public void setRequest_count(int request_count) {
        this.request_count = request_count;
    }

    public void setRequest_timeout(long request_timeout) {
        this.request_timeout = request_timeout;
    }

    public void setSdk_firm_type(String sdk_firm_type) {
        this.sdk_firm_type = sdk_firm_type;
    }

    public void setSdk_id(String sdk_id) {
        this.sdk_id = sdk_id;
    }

    public void setSdk_type(String sdk_type) {
        this.sdk_type = sdk_type;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
