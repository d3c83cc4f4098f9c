/*
 * Builds an OkHttp client and a Retrofit instance on an RxJava io thread, starting from the
 * constructor, and hands the Retrofit to callers once it exists. getRetrofit returns a Single that
 * succeeds at once if the instance is already built; otherwise it parks the emitter's callback in
 * a shared listener list. When init finishes building, it drains that list under the same lock.
 * getService blocks its caller until the instance is ready. Interceptors run in the order added:
 * the caller's, then security, header and the optional body logger.
 */
package com.wx.desktop.common.network.http;

import com.arover.app.logger.Alog;
import com.wx.desktop.common.network.http.interceptor.HeaderInterceptor;
import com.wx.desktop.common.network.http.interceptor.SecurityInterceptor;
import com.wx.desktop.core.httpapi.ApiServiceManager;
import com.wx.desktop.core.reactive.gson.SecGsonConverterFactory;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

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

public class ApiServiceManagerImpl implements ApiServiceManager {
    private static final long DEFAULT_TIMEOUT = 10L;
    private static final String TAG = "ApiServiceMgr";
    /**
     * Callbacks from getRetrofit calls made before init finished. The list itself is the lock for
     * both adding and draining, and it is cleared once every callback has been fed.
     */
    private final List<Consumer<Retrofit>> listeners = new ArrayList<>();
    private Retrofit retrofit;
    private OkHttpClient httpClient;

    public ApiServiceManagerImpl(String baseUrl, boolean isClose, List<Interceptor> interceptors, EventListener.Factory eventListenerFactory) {

        // Only schedules the build, so the constructor returns before httpClient or retrofit are
        // set.
        init(baseUrl, isClose, interceptors, eventListenerFactory);
    }


    public Single<Retrofit> getRetrofit() {
        return Single.create(emitter -> {
            Retrofit re = retrofit;
            if (re != null) {
                emitter.onSuccess(re);
                return;
            }
            // Retrofit is built asynchronously; deliver it once init finishes
            Alog.d(TAG, "getRetrofit set listener");
            Consumer<Retrofit> callback = emitter::onSuccess;
            synchronized (listeners) {
                // init may have built it since the read above: it notifies under this lock
                if (retrofit != null) {
                    emitter.onSuccess(retrofit);
                    return;
                }
                listeners.add(callback);
            }
        });
    }

    @Override
    public <T> T getService(Class<T> clazz) {
        // blockingGet waits with no timeout until init has built the Retrofit on the io scheduler.
        return getRetrofit().blockingGet().create(clazz);
    }


    private void init(String apiUrl, boolean isClose, List<Interceptor> interceptors, EventListener.Factory eventListenerFactory) {
        Schedulers.io().scheduleDirect(() -> {
            OkHttpClient.Builder builder = new OkHttpClient
                    .Builder()
                    .readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                    .writeTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                    .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);

            // A null or empty list leaves only the built-in interceptors.
            if (interceptors != null && !interceptors.isEmpty()) {
                for (Interceptor interceptor : interceptors) {
                    builder.addInterceptor(interceptor);
                }
            }
            builder.addInterceptor(new SecurityInterceptor());
            builder.addInterceptor(new HeaderInterceptor());
            // The logger is added last, so it sees the request after every earlier interceptor has
            // changed it, including the headers added by HeaderInterceptor.
            setHttpClientBuilder(isClose, builder);

            if (eventListenerFactory != null) {
                builder.eventListenerFactory(eventListenerFactory);
            }

            Alog.i(TAG, "ENV baseUrl is = " + apiUrl);
            httpClient = builder.build();
            retrofit = new Retrofit.Builder()
                    .client(httpClient)
                    .addConverterFactory(SecGsonConverterFactory.createDefault())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .baseUrl(apiUrl)
                    .build();
            // Notifying while holding the lock pairs with the re-check in getRetrofit. A
            // subscriber either reads the non-null instance or is already in the list when it is
            // drained.
            synchronized (listeners) {
                for (Consumer<Retrofit> callback : listeners) {
                    if (callback != null) {
                        callback.accept(retrofit);
                    }
                }
                listeners.clear();
            }
        });
    }

    private void setHttpClientBuilder(boolean isClose, OkHttpClient.Builder httpClientBuilder) {
        if (!isClose) {
            return;
        }
        // Level BODY writes request and response headers and bodies through Alog under the
        // "OkHttp" tag. It is added only when isClose is true.
        final HttpLoggingInterceptor logging = new HttpLoggingInterceptor(message -> Alog.i("OkHttp", message));
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        httpClientBuilder.addInterceptor(logging);
    }
}
