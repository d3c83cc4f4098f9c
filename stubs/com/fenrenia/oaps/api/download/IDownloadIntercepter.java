package com.fenrenia.oaps.api.download;

/**
 * Stand-in for the app-market (OAPS) SDK's download listener: told each state change of an app
 * the market downloads for this app.
 */
public interface IDownloadIntercepter {
    void onChange(DownloadInfo info);
}
