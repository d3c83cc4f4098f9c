/*
 * Keeps a singleton pool of WebViews held through SoftReferences so ready views can be reused.
 * Each view is built around a MutableContextWrapper, so obtainWebView can point it at the caller's
 * context and recycleWebView can point it back at the application context. Initializer.init copies
 * size, policy and factory into the singleton and schedules one idle-time creation. obtainWebView
 * takes the first live queued view or builds a new one. recycleWebView resets a view, then
 * destroys it, keeps it as the only entry, or queues it, depending on the cache policy.
 */
package com.heytap.webpro;

import android.app.Application;
import android.content.Context;
import android.content.MutableContextWrapper;
import android.os.Looper;
import android.os.MessageQueue;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.heytap.basic.utils.ContextUtils;
import com.heytap.basic.utils.log.Logger;
import com.heytap.webpro.core.CheckWebView;

import java.lang.ref.Reference;
import java.lang.ref.SoftReference;
import java.util.LinkedList;
import java.util.Queue;

public class WebViewPool {
    public static final String URL_BLANK = "about:blank";
    private static final String TAG = "WebViewPool";
    /**
     * The garbage collector may clear soft references, so readers skip null entries. This plain
     * LinkedList has no locking, and the idle handler fills it on the main thread.
     */
    private final Queue<Reference<WebView>> mQueue = new LinkedList<>();
    private Application mApplication;
    private int mPoolSize = 1;
    /**
     * Without Initializer.init the pool uses NORMAL, size 1 and no application, and falls back to
     * ContextUtils for the context. Initializer itself defaults to AGGRESSIVE.
     */
    private int mCachePolicy = CachePolicy.NORMAL;
    private Factory mFactory;

    private static final class SingletonHolder {
        private static final WebViewPool WEB_VIEW_POOL = new WebViewPool();
    }

    public static Initializer with(Application application) {
        return new Initializer(application);
    }

    public static WebViewPool getInstance() {
        return SingletonHolder.WEB_VIEW_POOL;
    }

    private void init(Initializer initializer) {
        mApplication = initializer.application;
        mPoolSize = initializer.mPoolSize;
        mCachePolicy = initializer.mCachePolicy;
        mFactory = initializer.mFactory;
        createWebViewIdle();
    }

    private void createWebViewIdle() {
        // Runs once at the next main-looper idle moment, then is dropped because it returns false.
        // The view it makes is queued whatever the pool size.
        MessageQueue.IdleHandler idleHandler = () -> {
            long startTime = System.currentTimeMillis();
            Context context = mApplication == null
                    ? ContextUtils.getApplicationContext()
                    : mApplication;
            WebView webView = newWebView(context);
            Logger.d(TAG, "init webView deltaTime=" + (System.currentTimeMillis() - startTime));
            mQueue.add(new SoftReference<>(webView));
            return false;
        };
        Looper.getMainLooper().getQueue().addIdleHandler(idleHandler);
    }

    private WebView newWebView(Context context) {
        // This wrapper is what obtainWebView and recycleWebView retarget later. Without a factory,
        // a CheckWebView is built on it.
        MutableContextWrapper contextWrapper = new MutableContextWrapper(context);
        if (mFactory == null) {
            return new CheckWebView(contextWrapper);
        }
        return mFactory.createWebView(contextWrapper);
    }

    public WebView obtainWebView(Context context) {
        long startTime = System.currentTimeMillis();
        WebView webView;
        try {
            Reference<WebView> webViewReference = null;
            // Polls until a live view is found or the queue is empty, dropping cleared references
            // on the way. Example: a queue of [cleared, live] yields the live view and ends empty.
            while (webViewReference == null && !mQueue.isEmpty()) {
                webViewReference = mQueue.poll();
                if (webViewReference != null && webViewReference.get() == null) {
                    webViewReference = null;
                }
            }
            if (webViewReference == null) {
                return newWebView(context);
            }
            webView = webViewReference.get();
            // Checked again because the collector may clear the reference after the loop's check.
            if (webView == null) {
                return newWebView(context);
            }
            ((MutableContextWrapper) webView.getContext()).setBaseContext(context);
            webView.clearHistory();
            webView.resumeTimers();
        } finally {
            // Runs on every path, including when a fresh view was built, so under AGGRESSIVE each
            // obtain schedules one more idle-time view.
            if (mCachePolicy == CachePolicy.AGGRESSIVE) {
                createWebViewIdle();
            }
            Logger.d(TAG, "getCacheWebView deltaTime=" + (System.currentTimeMillis() - startTime));
        }
        return webView;
    }

    public void recycleWebView(WebView webView) {
        long startTime = System.currentTimeMillis();
        // Dropping the clients and loading about:blank keeps the last user's page and callbacks
        // off the reused view. WebView.pauseTimers pauses timers for every WebView in the process
        // until resumeTimers runs.
        webView.setWebViewClient(null);
        webView.setWebChromeClient(null);
        webView.stopLoading();
        webView.clearHistory();
        webView.loadUrl(URL_BLANK);
        webView.pauseTimers();
        ViewGroup parent = (ViewGroup) webView.getParent();
        if (parent != null) {
            parent.removeView(webView);
        }

        // A view without a MutableContextWrapper cannot be retargeted, so it is destroyed instead
        // of pooled.
        if (!(webView.getContext() instanceof MutableContextWrapper)) {
            webView.destroy();
            return;
        }

        MutableContextWrapper contextWrapper = (MutableContextWrapper) webView.getContext();
        if (mApplication == null) {
            contextWrapper.setBaseContext(ContextUtils.getApplicationContext());
        } else {
            contextWrapper.setBaseContext(mApplication);
        }

        switch (mCachePolicy) {
            case CachePolicy.CONSERVATIVE:
                webView.destroy();
                break;
            // Destroys every live cached view and leaves the recycled one as the sole entry,
            // ignoring mPoolSize.
            case CachePolicy.AGGRESSIVE:
                for (Reference<WebView> webViewReference : mQueue) {
                    if (webViewReference == null) {
                        continue;
                    }
                    WebView cachedWebView = webViewReference.get();
                    if (cachedWebView == null) {
                        continue;
                    }
                    cachedWebView.removeAllViews();
                    cachedWebView.destroy();
                    webViewReference.clear();
                }
                mQueue.clear();
                mQueue.add(new SoftReference<>(webView));
                break;
            case CachePolicy.NORMAL:
            default:
                // Example with pool size 1: an empty queue keeps the view, but a queue with one
                // entry, even a cleared one, destroys it. A size of 0 or less always destroys.
                if (mQueue.size() < mPoolSize) {
                    mQueue.add(new SoftReference<>(webView));
                } else {
                    webView.destroy();
                }
                break;
        }

        Logger.i(TAG, "recycleWebView deltaTime=" + (System.currentTimeMillis() - startTime));
    }

    /**
     * Values for Initializer.setCachePolicy. Any other number takes the NORMAL branch in
     * recycleWebView.
     */
    public @interface CachePolicy {
        int CONSERVATIVE = -1;
        int NORMAL = 0;
        int AGGRESSIVE = 1;
    }

    /**
     * obtainWebView casts a pooled view's context to MutableContextWrapper, so the created view is
     * expected to use the given wrapper as its context.
     */
    public interface Factory {
        WebView createWebView(MutableContextWrapper contextWrapper);
    }

    public static class Initializer {
        private final Application application;
        private int mPoolSize = 1;
        private int mCachePolicy = CachePolicy.AGGRESSIVE;
        private Factory mFactory;

        private Initializer(Application application) {
            this.application = application;
        }

        public Initializer setPoolSize(int poolSize) {
            this.mPoolSize = poolSize;
            return this;
        }

        public Initializer setCachePolicy(int cachePolicy) {
            this.mCachePolicy = cachePolicy;
            return this;
        }

        public Initializer setFactory(Factory factory) {
            this.mFactory = factory;
            return this;
        }

        /**
         * Each call overwrites the singleton's settings and schedules another idle-time view.
         */
        public void init() {
            WebViewPool.getInstance().init(this);
        }
    }

}
