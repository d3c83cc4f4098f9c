/*
 * A lazily created singleton reached through static methods, which forward lookups to a
 * TransferManager dispatcher and routing to a TransferRouter. The dispatcher and router exist from
 * construction, but context-dependent state appears only after initialize, which attaches the
 * context, initializes the ContextInitializer, then loads config and installs services in that
 * order. Before initialize runs, getContext and getApplication return null.
 */
package com.oplus.epona;

import android.app.Application;
import android.content.Context;

import com.oplus.epona.internal.ContextInitializer;
import com.oplus.epona.internal.DefaultRequestRouter;
import com.oplus.epona.internal.RequestRouter;
import com.oplus.epona.internal.TransferManager;
import com.oplus.epona.internal.TransferRoute;
import com.oplus.epona.provider.ProviderInfo;
import com.oplus.epona.util.ConfigLoader;

import core.framework.service.ServiceInstaller;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class Epona {
    private static Epona instance;
    private final static Object lock = new Object();
    /**
     * Flipped on the first initialize call before any setup, so later calls return at once even if
     * that first setup has not finished or threw.
     */
    private static AtomicBoolean initialized = new AtomicBoolean(false);


    private final List<Interceptor> interceptors = new ArrayList<>();
    private Dispatcher dispatcher = new TransferManager();
    private TransferRouter router = new TransferRouter();
    private RequestRouter registry = new DefaultRequestRouter();
    private Context context;
    private Application application;
    private ContextInitializer initializer = new ContextInitializer();

    private Epona() {
    }

    /**
     * A non-Application context is swapped for its application context in the application field,
     * while context keeps the caller's original object.
     */
    private void attachContext(Context context) {
        this.context = context;
        if (context instanceof Application) {
            this.application = (Application) context;
        } else {
            this.application = (Application) context.getApplicationContext();
        }
        initializer.initialize(application);
    }

    public static void dump(PrintWriter writer) {
        getInstance().dispatcher.dump(writer);
    }

    public static Transfer findTransfer(String name) {
        return getInstance().dispatcher.findTransfer(name);
    }

    public static ProviderInfo findProvider(String name) {
        return getInstance().dispatcher.findProvider(name);
    }

    public static Application getApplication() {
        return getInstance().application;
    }

    private static Epona getInstance() {
        synchronized (lock) {
            if (instance == null) {
                instance = new Epona();
            }
        }
        return instance;
    }

    public static Context getContext() {
        return getInstance().context;
    }

    /**
     * Returns the live list itself, so callers that add interceptors change the shared list, which
     * is an unsynchronized ArrayList.
     */
    public static List<Interceptor> getInterceptors() {
        return getInstance().interceptors;
    }

    public static void initialize(Context context) {
        if (initialized.getAndSet(true)) return;

        Epona epona = getInstance();
        epona.attachContext(context);

        ConfigLoader.load(context);

        ServiceInstaller.getInstance().install(context);
        doNothing();
    }

    public static TransferRoute findRoute(Request request) {
        return getInstance().router.route(request);

    }


    private static void doNothing() {
    }
}
