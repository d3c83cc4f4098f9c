package com.heytap.webpro.preload.api;

import java.util.Map;

/**
 * Told how the offline packages serve pages, for the app's tracking.
 */
public interface IPreloadResStatistic {
    void preloadResInterceptorSuccess(String url);

    void preloadResInterceptorFailed(String url);

    void upload(Map<String, String> data);
}
