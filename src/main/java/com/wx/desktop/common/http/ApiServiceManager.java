/*
 * Builds one OkHttp client and Retrofit instance on an io thread when the object is constructed,
 * and hands that instance to callers whenever they ask. Callers that ask before the build finishes
 * are queued in pendingCallbacks and released when createRetrofit drains the queue.
 * observeRetrofit exposes this as a Single, and getService blocks on it to create a service
 * interface.
 */
package com.wx.desktop.common.http;

import androidx.annotation.WorkerThread;

import com.wx.desktop.common.http.security.HeaderInterceptor;
import com.wx.desktop.common.http.security.SecurityInterceptor;
import com.wx.desktop.core.reactive.ServiceProvider;
import com.wx.desktop.core.reactive.gson.SecGsonConverterFactory;

import common.core.log.util.LogUtil2;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import okhttp3.EventListener;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * 创建网络服务
 */
public class ApiServiceManager implements ServiceProvider {
    /**
     * Guarded by its own monitor. It holds only waiters that arrived before retrofit was assigned,
     * and it is emptied after they are released.
     */
    private final List<Consumer<Retrofit>> pendingCallbacks = new ArrayList<>();
    private OkHttpClient client;
    /**
     * Stays null until createRetrofit finishes on the io thread.
     */
    private Retrofit retrofit;

    public ApiServiceManager(String url, boolean canDebug, List<Interceptor> interceptors, EventListener.Factory eventListenerFactory) {
        this.init(url, canDebug, interceptors, eventListenerFactory);
    }

    private void init(String url, boolean canDebug, List<Interceptor> interceptors, EventListener.Factory eventListenerFactory) {
        Schedulers.io().scheduleDirect(() -> createRetrofit(interceptors, canDebug, eventListenerFactory, url));
    }

    /**
     * The unlocked check is the fast path. The check is repeated under the lock because
     * createRetrofit assigns retrofit before it takes the lock to drain the queue. A waiter added
     * while retrofit is still null is therefore always drained later, and one arriving after the
     * assignment is served directly.
     */
    private void emitRetrofit(SingleEmitter emitter) throws Exception {
        if (retrofit != null) {
            emitter.onSuccess(retrofit);
            return;
        }

        LogUtil2.debug("ApiServiceMgr", "getRetrofit set listener");
        Consumer consumer = (Consumer<Retrofit>) emitter::onSuccess;
        synchronized (pendingCallbacks) {
            if (retrofit == null) {
                pendingCallbacks.add(consumer);
                return;
            }
        }
        emitter.onSuccess(retrofit);
    }

    private void createRetrofit(List<Interceptor> interceptors,
                                boolean canDebug,
                                EventListener.Factory eventListenerFactory,
                                String baseUrl) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.readTimeout(10, TimeUnit.SECONDS);
        builder.writeTimeout(10, TimeUnit.SECONDS);
        builder.connectTimeout(10, TimeUnit.SECONDS);
        // Caller interceptors are added first, then the security and header interceptors, then
        // logging. OkHttp runs application interceptors in the order they were added, so the
        // logger sees the added headers.
        if (interceptors != null && !interceptors.isEmpty()) {
            for (final Interceptor interceptor : interceptors) {
                builder.addInterceptor(interceptor);
            }
        }

        builder.addInterceptor(new SecurityInterceptor());
        builder.addInterceptor(new HeaderInterceptor());

        //日志拦截器
        addLogging(canDebug, builder);
        if (eventListenerFactory != null) {
            builder.eventListenerFactory(eventListenerFactory);
        }

        LogUtil2.info("ApiServiceMgr", "base url is = " + baseUrl);
        client = builder.build();
        retrofit = new Retrofit.Builder()
                .client(client)
                .addConverterFactory(SecGsonConverterFactory.createDefault())
                //rxJava
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(baseUrl)
                .build();
        // Releases every queued waiter with the same instance while holding the lock, then clears
        // the list so no waiter is served twice.
        synchronized (pendingCallbacks) {
            for (Consumer<Retrofit> consumer : pendingCallbacks) {
                if (consumer != null) {
                    consumer.accept(retrofit);
                }
            }
            pendingCallbacks.clear();
        }
    }

    /**
     * 日志拦截器
     */
    private void addLogging(boolean canDebug, OkHttpClient.Builder builder) {
        // Logs full bodies only when canDebug is set.
        if (canDebug) {
            final HttpLoggingInterceptor logging = new HttpLoggingInterceptor(message -> LogUtil2.info("OkHttp", message));
            logging.setLevel(HttpLoggingInterceptor.Level.BODY);
            builder.addInterceptor(logging);
        }
    }

    public Single<Retrofit> observeRetrofit() {
        return Single.create(this::emitRetrofit);
    }

    @WorkerThread
    @Override
    public <T> T getService(Class<T> service) {
        // Blocks until the Retrofit build has finished, which is why it must not run on the main
        // thread.
        return observeRetrofit().blockingGet().create(service);
    }
}
