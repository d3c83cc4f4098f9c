/*
 * Statistics settings built through Builder and handed to
 * IPublicStatisticProvider.startWithConfig; every field is final once the config is built.
 */
package com.wx.desktop.api.statistic;

import android.content.Context;

public class StatisticConfig {
    public final int type;
    public final Context context;
    public final boolean debugEnabled;
    public final boolean reportEnabled;

    public StatisticConfig(Builder builder) {
        type = builder.type;
        context = builder.context;
        debugEnabled = builder.debugEnabled;
        reportEnabled = builder.reportEnabled;
    }

    /** The statistics SDK's app id is the type. */
    public int getAppId() {
        return type;
    }

    /** Test mode is debug mode. */
    public boolean isTestModel() {
        return debugEnabled;
    }

    /**
     * Takes context and type up front. Both flags start false, and only debugEnabled has a setter
     * here, so reportEnabled is false in every config built by this Builder.
     */
    public static class Builder {
        private final Context context;
        public final int type;

        private boolean debugEnabled = false;
        private boolean reportEnabled = false;

        public Builder(Context context, int type) {
            this.context = context;
            this.type = type;
        }

        public Builder setDebugEnabled(boolean debugEnabled) {
            this.debugEnabled = debugEnabled;
            return this;
        }

        public StatisticConfig build() {
            return new StatisticConfig(this);
        }
    }
}
