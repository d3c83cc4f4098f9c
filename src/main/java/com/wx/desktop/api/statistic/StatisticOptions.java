package com.wx.desktop.api.statistic;

import android.app.Application;

public class StatisticOptions {
    public final Application application;

    public final String appKey;
    public final long appId;

    public final String channel;
    public final String version;

    public final boolean debugEnabled;
    public final boolean reportEnabled;
    public final boolean netEnabled;

    public final boolean cacheEnabled;
    public final long cacheSize;

    /**
     * Takes every value from the builder; all fields are final.
     */
    public StatisticOptions(Builder builder) {
        application = builder.application;
        appKey = builder.appKey;
        appId = builder.appId;
        channel = builder.channel;
        version = builder.version;
        debugEnabled = builder.debugEnabled;
        reportEnabled = builder.reportEnabled;
        cacheEnabled = builder.cacheEnabled;
        cacheSize = builder.cacheSize;
        netEnabled = builder.netEnabled;
    }

    public static class Builder {
        private final Application application;
        private final String appKey;
        public final long appId;
        private final String channel;
        private final String version;

        private boolean debugEnabled = false;
        private boolean reportEnabled = false;
        public boolean cacheEnabled;
        private long cacheSize;
        private boolean netEnabled;

        /**
         * Identity fields are fixed here; the switches default to false and cacheSize to 0 until
         * build.
         */
        public Builder(Application application, String appKey, long appId, String channel, String version) {
            this.application = application;
            this.appKey = appKey;
            this.appId = appId;
            this.channel = channel;
            this.version = version;
        }

        /**
         * build writes the default size back into the builder, so a later build from the same
         * builder sees it too.
         */
        public StatisticOptions build() {
            if (cacheSize <= 0) {
                // 64 << 20 is 64 MiB (67,108,864 bytes), used when cacheSize was never set or was
                // set to zero or less.
                cacheSize = 64 << 20;
            }
            return new StatisticOptions(this);
        }


        public Builder setDebugEnabled(boolean debugEnabled) {
            this.debugEnabled = debugEnabled;
            return this;
        }

        public Builder setReportEnabled(boolean reportEnabled) {
            this.reportEnabled = reportEnabled;
            return this;
        }

        public Builder setCacheEnabled(boolean cacheEnabled) {
            this.cacheEnabled = cacheEnabled;
            return this;
        }

        public Builder setCacheSize(long cacheSize) {
            this.cacheSize = cacheSize;
            return this;
        }


        public Builder setNetEnabled(boolean netEnabled) {
            this.netEnabled = netEnabled;
            return this;
        }
    }
}
