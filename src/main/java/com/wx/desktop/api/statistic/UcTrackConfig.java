/*
 * Immutable setup for the UC statistics SDK, assembled through a Builder. The Builder constructor
 * takes the required application, region, app id, key and secret. Optional flags and the cache
 * limit are chained afterwards, each setter returning the same Builder, for example new
 * Builder(...).enableLog(true).create(). create fills in a default cache size when none was given,
 * then copies every value into the final fields here.
 */
package com.wx.desktop.api.statistic;

import android.app.Application;

/**
 * UC 统计的初始化配置
 */
public class UcTrackConfig {

    /**
     * 区号
     */
    public final String region;
    /**
     * 统计分配的应用id
     */
    public final long ucAppId;
    /**
     * 统计分配的appKey
     */
    public final String ucApKey;
    /**
     * 统计分配的appSecret
     */
    public final String ucApSecret;
    /**
     * 是否打印SDK日志
     */
    public final boolean enableLog;
    /**
     * 是否统计Sdk的Crash
     */
    public final boolean enableTrackSdkCrash;
    /**
     * 是否适用于 cta认证信息收集
     */
    public final boolean cta;

    /**
     * 应用实例
     */
    public final Application application;

    /**
     * 本区域磁盘缓存的最大值
     */
    public final long maxCacheSize;

    /**
     * 是否只在当前进程收集UC事件
     */
    public final boolean enableTrackInCurrentProcess;


    /**
     * Copies fields straight from the builder. Only create supplies the cache-size default, so
     * passing a Builder whose maxCacheSize was never set leaves the size at 0.
     */
    public UcTrackConfig(Builder builder) {
        this.application = builder.application;
        this.region = builder.region;
        this.ucAppId = builder.ucAppId;
        this.ucApKey = builder.ucApKey;
        this.ucApSecret = builder.ucApSecret;
        this.enableLog = builder.enableLog;
        this.enableTrackSdkCrash = builder.enableTrackSdkCrash;
        this.cta = builder.cta;
        this.maxCacheSize = builder.maxCacheSize;
        this.enableTrackInCurrentProcess = builder.enableTrackInCurrentProcess;
    }


    public static class Builder {

        /**
         * 1024 * 1024 * 64 = 67,108,864 bytes (64 MiB). It is computed in int arithmetic, which
         * fits without overflow before widening to long.
         */
        private static final long MAX_SIZE = 1024 * 1024 * 64;

        private final Application application;
        /**
         * 区号
         */
        private final String region;
        /**
         * 统计分配的应用id
         */
        public final long ucAppId;
        /**
         * 统计分配的appKey
         */
        private final String ucApKey;
        /**
         * 统计分配的appSecret
         */
        private final String ucApSecret;
        /**
         * 是否打印SDK日志
         */
        private boolean enableLog = false;
        /**
         * 是否统计Sdk的Crash
         */
        private boolean enableTrackSdkCrash = false;
        /**
         * 是否适用于 cta认证信息收集
         */
        public boolean cta;
        /**
         * 本区域磁盘缓存的最大值,默认64M
         */
        private long maxCacheSize;
        /**
         * 是否只在当前进程收集UC事件
         */
        private boolean enableTrackInCurrentProcess;


        public Builder(Application application, String region, long ucAppId, String ucApKey, String ucApSecret) {
            this.application = application;
            this.region = region;
            this.ucAppId = ucAppId;
            this.ucApKey = ucApKey;
            this.ucApSecret = ucApSecret;
        }

        public Builder enableTrackInCurrentProcess(boolean enableTrackInCurrentProcess) {
            this.enableTrackInCurrentProcess = enableTrackInCurrentProcess;
            return this;
        }

        public Builder enableLog(boolean enableLog) {
            this.enableLog = enableLog;
            return this;
        }

        public Builder enableTrackSdkCrash(boolean enableTrackSdkCrash) {
            this.enableTrackSdkCrash = enableTrackSdkCrash;
            return this;
        }

        public Builder cta(boolean cta) {
            this.cta = cta;
            return this;
        }

        /**
         * Zero or negative values are replaced by the 64 MiB default in create; positive values
         * are kept as given.
         */
        public Builder maxCacheSize(long maxCacheSize) {
            this.maxCacheSize = maxCacheSize;
            return this;
        }

        /**
         * Applies the default by changing the builder itself, so a later create on the same
         * builder sees the stored 64 MiB value.
         */
        public UcTrackConfig create() {
            if (maxCacheSize <= 0) {
                maxCacheSize = MAX_SIZE;
            }
            return new UcTrackConfig(this);
        }
    }
}
