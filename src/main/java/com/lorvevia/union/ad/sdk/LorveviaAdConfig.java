/*
 * Configuration handed to LorveviaAdSDK.init. Builder collects an app id, an optional name, a
 * debug flag, several further app ids, an init callback and a privacy config. The private
 * constructor copies them once into a config that exposes only getters. Builder setters chain by
 * returning the same Builder.
 */
package com.lorvevia.union.ad.sdk;

import android.text.TextUtils;

public class LorveviaAdConfig {

    private String appId; // 创建应用时生成
    private String appName; // 应用名, 非必填
    private boolean debug; // 是否为debug模式, 默认的false
    private String csjAppId; // 穿山甲appId, 非必填
    private String kuaishouAppId; // 快手appId, 非必填
    private String gdtAppId; // 广点通appId, 非必填
    private String baiduAppId; // 百度appId, 非必填
    private String vivoAppId; // vivoAppId, 非填充
    private String oppoAppId; // oppoAppId, 非填充
    private LorveviaInitCallback lorveviaInitCallback; // 非必填
    private LorveviaPrivacyConfig config;

    /**
     * Copies each Builder field once, so the config has no link back to its Builder. The callback
     * and privacy config are object references, so both objects are shared with whoever passed
     * them in.
     */
    private LorveviaAdConfig(Builder builder) {
        this.debug = builder.debug;
        this.appId = builder.appId;
        this.appName = builder.appName;
        this.lorveviaInitCallback = builder.lorveviaInitCallback;
        this.config = builder.config;
        this.csjAppId = builder.csjAppId;
        this.gdtAppId = builder.gdtAppId;
        this.kuaishouAppId = builder.kuaishouAppId;
        this.baiduAppId = builder.baiduAppId;
        this.vivoAppId = builder.vivoAppId;
        this.oppoAppId = builder.oppoAppId;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppName() {
        return appName;
    }

    public String getBaiduAppId() {
        return baiduAppId;
    }

    public LorveviaPrivacyConfig getConfig() {
        return config;
    }

    public String getCsjAppId() {
        return csjAppId;
    }

    public String getGdtAppId() {
        return gdtAppId;
    }

    /**
     * The getter is named getInitCallback while the Builder setter is setInitCallBack; both refer
     * to the same field.
     */
    public LorveviaInitCallback getInitCallback() {
        return lorveviaInitCallback;
    }

    public String getKuaishouAppId() {
        return kuaishouAppId;
    }

    public String getOppoAppId() {
        return oppoAppId;
    }

    public String getVivoAppId() {
        return vivoAppId;
    }

    public boolean isDebug() {
        return debug;
    }

    static public final class Builder {
        private String appId; // 创建应用时生成
        private String appName; // 应用名, 非必填
        private boolean debug; // 是否为debug模式, 默认为false
        private String csjAppId; // 穿山甲appId, 非必填
        private String kuaishouAppId; // 快手appId, 非必填
        private String gdtAppId; // 广点通appId, 非必填
        private String baiduAppId; // 百度appId, 非必填
        private String vivoAppId; // vivoAppId
        private String oppoAppId; // oppoAppId
        private LorveviaInitCallback lorveviaInitCallback; // 非必填
        private LorveviaPrivacyConfig config;

        /**
         * Sets debug to false explicitly, matching the boolean default, so a build with no
         * debug(...) call yields isDebug() == false.
         */
        public Builder() {
            this.debug = false;
        }

        /**
         * Does no validation. An empty appId is only rejected later by LorveviaAdSDK.init, which
         * throws. Later Builder changes do not affect configs already built.
         */
        public LorveviaAdConfig build() {
            return new LorveviaAdConfig(this);
        }

        /**
         * This can also turn debug back off; the last call before build wins.
         */
        public Builder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        /**
         * Null or empty input is ignored and any earlier value is kept. For example,
         * setAppId("a").setAppId("") still builds with "a". If only empty values are ever passed,
         * appId stays null and init rejects it.
         */
        public Builder setAppId(String appId) {
            if (!TextUtils.isEmpty(appId)) {
                this.appId = appId;
            }
            return this;
        }

        /**
         * Same rule as setAppId: null or empty names are ignored, so a previously set name
         * survives.
         */
        public Builder setAppName(String appName) {
            if (!TextUtils.isEmpty(appName)) {
                this.appName = appName;
            }
            return this;
        }

        /**
         * Unlike setAppId and setAppName, this setter and the other extra app-id setters store
         * null or empty as given, overwriting any earlier value.
         */
        public Builder setBaiduAppId(String baiduAppId) {
            this.baiduAppId = baiduAppId;
            return this;
        }

        public Builder setCsjAppId(String csjAppId) {
            this.csjAppId = csjAppId;
            return this;
        }

        public Builder setGdtAppId(String gdtAppId) {
            this.gdtAppId = gdtAppId;
            return this;
        }

        /**
         * Only stored here; the config hands it back through getInitCallback.
         */
        public Builder setInitCallBack(LorveviaInitCallback initCallBack) {
            this.lorveviaInitCallback = initCallBack;
            return this;
        }

        public Builder setKuaishouAppId(String kuaishouAppId) {
            this.kuaishouAppId = kuaishouAppId;
            return this;
        }

        public Builder setOppoAppId(String oppoAppId) {
            this.oppoAppId = oppoAppId;
            return this;
        }

        /**
         * If this is never called, getConfig on the built config returns null.
         */
        public Builder setPrivacyConfig(LorveviaPrivacyConfig config) {
            this.config = config;
            return this;
        }

        public Builder setVivoAppId(String vivoAppId) {
            this.vivoAppId = vivoAppId;
            return this;
        }
    }

}
