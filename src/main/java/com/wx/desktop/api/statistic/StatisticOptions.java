/*
 * Holds the settings for IPublicStatisticProvider.initStatistic: the application, region, app id,
 * UC key pair, and switches for debug, reporting, network and caching. The Builder takes the
 * required values in its constructor and the switches through chained setters. build() first fills
 * in a default cache size, then the constructor copies every value into final fields. The apk
 * channel and version are read from ChannelUtil and the application at construction, so no caller
 * sets them.
 */
package com.wx.desktop.api.statistic;

import android.app.Application;

import com.wx.desktop.common.util2.ChannelUtil;
import com.wx.desktop.core.utils.DeviceInfoUtil;

public class StatisticOptions {
    public final Application application;

    public final String region;
    public final long appId;

    public final String ucApKey;
    public final String ucApSecret;

    public final String apkChannel;
    public final String apkVersion;

    public final boolean debugEnabled;
    public final boolean reportEnabled;
    public final boolean netEnabled;

    public final boolean cacheEnabled;
    public final long cacheSize;

    /**
     * Takes every value from the builder, the apk channel and version from the app; all fields are final.
     */
    public StatisticOptions(Builder builder) {
        application = builder.application;
        region = builder.region;
        appId = builder.appId;
        ucApKey = builder.ucApKey;
        ucApSecret = builder.ucApSecret;
        // Stored as the decimal text of the channel id.
        apkChannel = String.valueOf(ChannelUtil.getChannelId());
        apkVersion = DeviceInfoUtil.getVersionName(application);
        debugEnabled = builder.debugEnabled;
        reportEnabled = builder.reportEnabled;
        cacheEnabled = builder.cacheEnabled;
        cacheSize = builder.cacheSize;
        netEnabled = builder.netEnabled;
    }

    /** The UC channel takes the same region. */
    public String getUcRegion() {
        return region;
    }

    /** Consent to send (CTA) is the net switch. */
    public boolean isCta() {
        return netEnabled;
    }

    /** The track SDK's option: its cache limit in bytes, 0 with caching off. */
    public long getTrackOption() {
        return cacheEnabled ? cacheSize : 0;
    }

    public static class Builder {
        private final Application application;
        private final String region;
        public final long appId;
        private final String ucApKey;
        private final String ucApSecret;

        private boolean debugEnabled = false;
        private boolean reportEnabled = false;
        /**
         * cacheEnabled, cacheSize and netEnabled start at Java's defaults of false and 0. Unless
         * their setters are called, getTrackOption returns 0 and isCta returns false.
         */
        public boolean cacheEnabled;
        private long cacheSize;
        private boolean netEnabled;

        public Builder(Application application, String region, long appId, String ucApKey, String ucApSecret) {
            this.application = application;
            this.region = region;
            this.appId = appId;
            this.ucApKey = ucApKey;
            this.ucApSecret = ucApSecret;
        }

        public StatisticOptions build() {
            // A size of zero or below, including the unset default, becomes 64 << 20 = 67,108,864
            // bytes (64 MiB). The value is written back into the builder, so later builds get it
            // too.
            if (cacheSize <= 0) {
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
