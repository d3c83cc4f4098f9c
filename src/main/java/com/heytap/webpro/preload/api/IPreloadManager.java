package com.heytap.webpro.preload.api;

import android.content.Context;
import android.webkit.WebResourceResponse;

import com.heytap.webpro.preload.api.http.IHttpEngine;
import com.heytap.webpro.preload.api.http.IHttpRequestInterceptor;

/**
 * The preload set-up of the container: the offline resource packages that serve page requests and
 * the HTTP engine that fetches them.
 */
public interface IPreloadManager {

    IParallelManager getParallelManager();

    IPreloadResManager getPreloadResManager();

    IHttpEngine getHttpEngine();

    IHttpRequestInterceptor getHttpRequestInterceptor();

    /**
     * Offline resource packages of one product: refreshed from the server, answering page requests
     * from the unpacked files.
     */
    interface IPreloadResManager {
        void init(Context context);

        void refreshPreloadRes();

        /**
         * The cached resource for the url, or null when no package holds it.
         */
        WebResourceResponse getWebResponse(String url) throws Exception;

        void setPreloadResStatistic(IPreloadResStatistic preloadResStatistic);
    }

    /**
     * Requests a page makes, started natively in parallel with the page's load (none is set up in
     * this app).
     */
    interface IParallelManager {
    }
}
