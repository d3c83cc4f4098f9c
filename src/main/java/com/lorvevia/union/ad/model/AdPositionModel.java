/*
 * Holds one ad position's settings: a category, a plan id, a request timeout and a list of per-SDK
 * entries. Its fields are public and also have getters and setters that read and write them with
 * no checks.
 */
package com.lorvevia.union.ad.model;

import java.util.List;

public class AdPositionModel {
    public String ads_category;
    public String plan_id;
    public long request_timeout;

    public String getAds_category() {
        return ads_category;
    }

    public String getPlan_id() {
        return plan_id;
    }

    public long getRequest_timeout() {
        return request_timeout;
    }

    public List<AdSdkConfigModel> getSdk_config() {
        return sdk_config;
    }

    /**
     * Held by reference: setSdk_config keeps the caller's list and getSdk_config returns that same
     * list, so changes made through either are shared.
     */
    public List<AdSdkConfigModel> sdk_config;

    public void setAds_category(String ads_category) {
        this.ads_category = ads_category;
    }

    public void setPlan_id(String plan_id) {
        this.plan_id = plan_id;
    }

    public void setRequest_timeout(long request_timeout) {
        this.request_timeout = request_timeout;
    }

    public void setSdk_config(List<AdSdkConfigModel> sdk_config) {
        this.sdk_config = sdk_config;
    }
}
