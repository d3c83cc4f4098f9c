/*
 * Chained setters store the market client settings; nothing in this stub reads them.
 */
package com.fenrenia.oaps.api.download;

/**
 * Stand-in for the app-market (OAPS) SDK's client settings, as OapsHelper sets them.
 */
public class DownloadConfig {
    String key;
    String secret;
    int maxTaskCount;
    boolean autoInstall;
    boolean showNotification;

    public DownloadConfig setKey(String key) {
        this.key = key;
        return this;
    }

    public DownloadConfig setSecret(String secret) {
        this.secret = secret;
        return this;
    }

    public DownloadConfig setMaxTaskCount(int maxTaskCount) {
        this.maxTaskCount = maxTaskCount;
        return this;
    }

    public DownloadConfig setAutoInstall(boolean autoInstall) {
        this.autoInstall = autoInstall;
        return this;
    }

    public DownloadConfig setShowNotification(boolean showNotification) {
        this.showNotification = showNotification;
        return this;
    }
}
