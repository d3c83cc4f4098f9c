package com.kwad.sdk.api;

/**
 * Stand-in for the Kuaishou SDK's init settings.
 */
public class SdkConfig {
    private final String appId;
    private final String appName;
    private final boolean debug;
    private final KsCustomController customController;
    private final KsInitCallback initCallback;

    private SdkConfig(Builder builder) {
        appId = builder.appId;
        appName = builder.appName;
        debug = builder.debug;
        customController = builder.customController;
        initCallback = builder.initCallback;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppName() {
        return appName;
    }

    public boolean isDebug() {
        return debug;
    }

    public KsCustomController getCustomController() {
        return customController;
    }

    public KsInitCallback getInitCallback() {
        return initCallback;
    }

    public static class Builder {
        private String appId;
        private String appName;
        private boolean debug;
        private KsCustomController customController;
        private KsInitCallback initCallback;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder appName(String appName) {
            this.appName = appName;
            return this;
        }

        /**
         * In this stub, this setter and showNotification ignore their argument and SdkConfig keeps
         * neither value, while the SDK's own builder carries both settings into its config.
         */
        public Builder nightThemeStyleAssetsFileName(String fileName) {
            return this;
        }

        public Builder showNotification(boolean show) {
            return this;
        }

        public Builder customController(KsCustomController controller) {
            this.customController = controller;
            return this;
        }

        public Builder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setInitCallback(KsInitCallback callback) {
            this.initCallback = callback;
            return this;
        }

        public SdkConfig build() {
            return new SdkConfig(this);
        }
    }
}
