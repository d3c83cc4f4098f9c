/*
 * Holds fixed tracking settings as static fields that are set once in the static initializer and
 * read through instance getters on one shared instance. The constructor is private, so callers
 * reach the getters through the public instance field. The class declares no setters, so every
 * value stays as the initializer sets it for the life of the process. testMode and offlineMode are
 * compile-time constants, so their getters always return false.
 */
package com.oplus.nearx.track.internal.common;

public final class TrackConfig {
    /**
     * Created before the static block runs, which causes no problem because the constructor reads
     * no fields and getters are called only after class initialization finishes.
     */
    public static final TrackConfig instance = new TrackConfig();

    private static boolean debugEnabled;
    private static boolean uploadEnabled;
    private static boolean reportEnabled;
    /**
     * Final and initialized inline, so isTestMode and isOfflineMode always return false whatever
     * the static block does.
     */
    private static final boolean testMode = false;
    private static final boolean offlineMode = false;

    private static long sampleIntervalMs;
    private static int maxEventCount;
    private static long sessionTimeoutMs;
    private static long flushIntervalMs;
    private static long maxFileSize;
    private static long pollIntervalMs;
    private static long retentionMs;
    private static int batchSize;
    private static long uploadIntervalMs;
    private static int queueCapacity;
    private static long maxAgeMs;
    private static int maxRecordCount;
    private static long timeoutMs;
    private static int retryCount;
    private static int cacheLimit;
    private static long idleTimeoutMs;

    private TrackConfig() {
    }

    static {
        // The only place these settings are assigned, which makes each getter return a constant
        // after the class loads.
        debugEnabled = true;
        uploadEnabled = true;
        reportEnabled = true;
        sampleIntervalMs = 15000L;
        maxEventCount = 100;
        sessionTimeoutMs = 3600000L;
        flushIntervalMs = 300000L;
        maxFileSize = 4294901760L;
        pollIntervalMs = 15000L;
        retentionMs = 3600000L;
        batchSize = 300;
        uploadIntervalMs = 300000L;
        queueCapacity = 100;
        maxAgeMs = 21600000L;
        maxRecordCount = 500;
        timeoutMs = 5000L;
        retryCount = 30;
        cacheLimit = 100;
        idleTimeoutMs = 15000L;
    }

    public final long getFlushIntervalMs() {
        return flushIntervalMs;
    }

    public final long getMaxFileSize() {
        return maxFileSize;
    }

    public final long getSessionTimeoutMs() {
        return sessionTimeoutMs;
    }

    public final boolean isReportEnabled() {
        return reportEnabled;
    }

    public final boolean isTestMode() {
        return testMode;
    }

    public final boolean isOfflineMode() {
        return offlineMode;
    }

    public final boolean isUploadEnabled() {
        return uploadEnabled;
    }

    public final int getBatchSize() {
        return batchSize;
    }

    public final int getMaxRecordCount() {
        return maxRecordCount;
    }

    public final int getCacheLimit() {
        return cacheLimit;
    }

    public final long getPollIntervalMs() {
        return pollIntervalMs;
    }

    public final long getMaxAgeMs() {
        return maxAgeMs;
    }

    public final long getIdleTimeoutMs() {
        return idleTimeoutMs;
    }

    public final long getRetentionMs() {
        return retentionMs;
    }

    public final int getMaxEventCount() {
        return maxEventCount;
    }

    public final int getQueueCapacity() {
        return queueCapacity;
    }

    public final int getRetryCount() {
        return retryCount;
    }

    public final long getSampleIntervalMs() {
        return sampleIntervalMs;
    }

    public final long getUploadIntervalMs() {
        return uploadIntervalMs;
    }

    public final long getTimeoutMs() {
        return timeoutMs;
    }
}
