/*
 * In this stub, init just stores a non-empty app sid and reports success, or fail when it is
 * empty; app name, dialog params, debug and context are ignored.
 */
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.text.TextUtils;

/**
 * Stand-in for the Baidu ad SDK's init settings and start, which can't be had here. init()
 * succeeds for a non-empty app sid and tells the init listener.
 */
public class BDAdConfig {
    private static volatile String initializedAppsid;

    private final String appsid;
    private final BDAdInitListener initListener;

    private BDAdConfig(Builder builder) {
        appsid = builder.appsid;
        initListener = builder.initListener;
    }

    public void init() {
        if (TextUtils.isEmpty(appsid)) {
            if (initListener != null) {
                initListener.fail();
            }
            return;
        }
        initializedAppsid = appsid;
        if (initListener != null) {
            initListener.success();
        }
    }

    static boolean isInitialized() {
        return initializedAppsid != null;
    }

    public interface BDAdInitListener {
        void success();

        void fail();
    }

    public static class Builder {
        private String appsid;
        private BDAdInitListener initListener;

        public Builder setAppName(String appName) {
            return this;
        }

        public Builder setAppsid(String appsid) {
            this.appsid = appsid;
            return this;
        }

        public Builder setBDAdInitListener(BDAdInitListener listener) {
            this.initListener = listener;
            return this;
        }

        public Builder setDialogParams(BDDialogParams params) {
            return this;
        }

        public Builder setDebug(boolean debug) {
            return this;
        }

        public BDAdConfig build(Context context) {
            return new BDAdConfig(this);
        }
    }
}
