/*
 * Holds the preload configuration in one process-wide instance: HTTP engine, request interceptor,
 * resource manager and parallel manager. Builder collects values, and build() writes them into
 * that shared instance, so every build changes what all callers of getInstance see. A null builder
 * value keeps the current setting, so later builds only overlay earlier ones. The HTTP engine
 * starts as UrlConnectionHttpEngine.
 */
package com.heytap.webpro.preload.api;

import com.heytap.webpro.preload.api.http.IHttpEngine;
import com.heytap.webpro.preload.api.http.IHttpRequestInterceptor;
import com.heytap.webpro.preload.api.http.impl.UrlConnectionHttpEngine;

import java.util.Objects;

public class WebProPreloadManager implements IPreloadManager {

    private IHttpEngine mHttpEngine;

    private IParallelManager mParallelManager;

    private IPreloadResManager mResourceManager;

    private IHttpRequestInterceptor mInterceptor;

    /**
     * Default engine, so getHttpEngine has a value before any build runs.
     */
    private WebProPreloadManager() {
        mHttpEngine = new UrlConnectionHttpEngine();
    }

    /**
     * Holder idiom: the instance is created when getInstance first touches Holder, and JVM class
     * initialisation makes that creation happen once.
     */
    private static final class Holder {
        private static final WebProPreloadManager INSTANCE = new WebProPreloadManager();
    }

    public static WebProPreloadManager getInstance() {
        return Holder.INSTANCE;
    }

    private void init(Builder builder) {
        setInterceptor(builder.interceptor);
        setHttpEngine(builder.httpEngine);
        setPreloadResManager(builder.preloadResManager);
        // Only one parallel manager is stored: with {a, null, b} the loop sets a, skips the null,
        // then sets b, so b wins.
        if (builder.parallelManagers != null) {
            for (IParallelManager pm : builder.parallelManagers) {
                setParallelManager(pm);
            }
        }
    }

    private void setInterceptor(IHttpRequestInterceptor interceptor) {
        if (interceptor != null) {
            this.mInterceptor = interceptor;
        }
    }

    private void setHttpEngine(IHttpEngine httpEngine) {
        if (httpEngine != null) {
            this.mHttpEngine = httpEngine;
        }
    }

    private void setPreloadResManager(IPreloadResManager preloadResManager) {
        if (preloadResManager != null) {
            this.mResourceManager = preloadResManager;
        }
    }

    private void setParallelManager(IParallelManager parallelManager) {
        if (parallelManager != null) {
            this.mParallelManager = parallelManager;
        }
    }

    @Override
    public IParallelManager getParallelManager() {
        // Null until a build supplies a non-null parallel manager.
        return mParallelManager;
    }

    @Override
    public IPreloadResManager getPreloadResManager() {
        return mResourceManager;
    }

    @Override
    public IHttpEngine getHttpEngine() {
        Objects.requireNonNull(mHttpEngine, "http factory must be not null!");
        return mHttpEngine;
    }

    @Override
    public IHttpRequestInterceptor getHttpRequestInterceptor() {
        // Null until a build supplies an interceptor.
        return mInterceptor;
    }

    public static class Builder {

        private IParallelManager[] parallelManagers;

        private IPreloadResManager preloadResManager;

        private IHttpEngine httpEngine;

        private IHttpRequestInterceptor interceptor;

        public Builder() {
        }

        public Builder setPreloadResManager(IPreloadResManager preloadResManager) {
            this.preloadResManager = preloadResManager;
            return this;
        }

        public Builder setParallelManagers(IParallelManager[] parallelManagers) {
            // A null or empty array is ignored, keeping whatever array this builder already held.
            if (parallelManagers != null && parallelManagers.length > 0) {
                this.parallelManagers = parallelManagers;
            }
            return this;
        }

        public Builder setHttpEngine(IHttpEngine httpEngine) {
            this.httpEngine = httpEngine;
            return this;
        }

        public Builder setHttpRequestInterceptor(IHttpRequestInterceptor interceptor) {
            this.interceptor = interceptor;
            return this;
        }

        /**
         * Returns the shared singleton, not a new object; calling build on two builders merges
         * their non-null values, e.g. one setting the engine and another the interceptor leaves
         * both set.
         */
        public WebProPreloadManager build() {
            WebProPreloadManager manager = WebProPreloadManager.getInstance();
            manager.init(this);
            return manager;
        }
    }

}
