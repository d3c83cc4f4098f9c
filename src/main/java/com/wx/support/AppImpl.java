/*
 * Acts as the application-wide service hub. init(Context) sets up logging, event bus delivery, the
 * process name, RxJava error handling, background configuration and a network monitor, and later
 * callers pull shared services from this object. The network config, HTTP client, role change
 * manager and network monitor are created on first request and cached in fields, while the user
 * and role stores are rebuilt on every call. IPC actors live in one map that initActors fills; the
 * wallpaper and app actor getters trigger that fill when the map is empty. The HTTP clients share
 * the config that getNetworkConfig builds from the ARouter environment provider.
 */
package com.wx.support;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.wx.desktop.api.Router;
import com.wx.desktop.api.IEnvConfigProvider;
import com.wx.desktop.api.adapter.IApiAdapterProvider;
import com.wx.desktop.api.ipc.IIpcClientProvider;
import com.wx.desktop.api.ipc.IIpcServerProvider;
import com.wx.desktop.api.ipc.IpcApiActor;
import com.wx.desktop.api.log.ILogProvider;
import com.wx.desktop.common.config.UserConfigProvider;
import com.wx.desktop.common.network.http.ApiServiceManagerImpl;
import com.wx.desktop.common.network.http.HttpApiImpl;
import com.wx.desktop.common.statistic.TrackHelper;
import com.wx.desktop.common.statistic.monitor.HttpMonitorInterceptor;
import com.wx.desktop.core.app.IApp;
import com.wx.desktop.core.app.data.repo.RoleChangePlanRepo;
import com.wx.desktop.core.app.data.repo.RoleRepo;
import com.wx.desktop.core.app.data.repo.RoleNameRepo;
import com.wx.desktop.core.app.data.repo.UserRepo;
import com.wx.desktop.core.assets.AssetConfig;
import com.wx.desktop.core.bean.EventActionBaen;
import com.wx.desktop.core.api.RoleChangeManager;
import com.wx.desktop.core.api.WallpaperApiActor;
import com.wx.desktop.core.deviceapi.NetworkMonitor;
import com.wx.desktop.core.ipc.IpcActors;
import com.wx.desktop.core.ipc.api.AppApiActor;
import com.wx.desktop.core.httpapi.ApiServiceManager;
import com.wx.desktop.core.httpapi.HttpApi;
import com.wx.desktop.core.utils.ContextUtil;
import com.wx.desktop.core.utils.DeviceInfoUtil;
import com.wx.desktop.core.utils.PreferenceUtil;
import com.wx.desktop.core.utils.ProcessUtil2;
import common.core.log.util.LogUtil2;
import com.wx.desktop.third.account.ipc.OplusAccountApiActor;
import com.wx.support.actor.AppApiActorImpl;
import com.wx.support.actor.RoleChangeMgrImpl;
import com.wx.support.actor.TrackApiActorImpl;
import com.wx.support.actor.WallpaperApiActorImpl;
import com.wx.support.data.RoleChgPlanRepoImpl;
import com.wx.support.data.RoleNameRepoImpl;
import com.wx.support.data.RoleRepoMmkv;
import com.wx.desktop.common.data.UserRepoMmkv;

import io.reactivex.exceptions.UndeliverableException;
import io.reactivex.plugins.RxJavaPlugins;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import okhttp3.Interceptor;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.launcher.ModuleFinder;

public class AppImpl implements IApp {
    private static final String TAG = "AppImp";
    /**
     * Keyed by the IpcActors ids and empty until initActors runs; every reader here accesses it
     * under this object's monitor.
     */
    private final HashMap<Integer, IpcApiActor> apiActors = new HashMap<>();
    private String processName;
    /**
     * Created lazily by getRoleManager, and replaced by restartRoleChangeManager after the old one
     * quits.
     */
    private RoleChangeManager roleManager;
    private ApiServiceManager networkConfig;
    private NetworkMonitor networkMonitor;
    private UserRepo userRepo;
    private HttpApi httpClient;
    /**
     * Set to 0 by init and otherwise changed only through setProcessState.
     */
    private int processState;
    private RoleRepoMmkv roleRepo;
    private Context appContext;
    private Activity currentActivity;
    /**
     * Wall-clock milliseconds captured in init and returned by getLaunchTime.
     */
    private long launchTime;
    private final ModuleFinder providerFinder;

    /** providerFinder: the app's routes (ARouter provider paths), created by the Application. */
    public AppImpl(ModuleFinder providerFinder) {
        this.providerFinder = providerFinder;
    }

    /**
     * 初始化Epona
     */
    private void initEponaSdk(Application application) {
        LogUtil2.info(TAG, "initSdks Epona");
        // Looks up the adapter provider by interface through ARouter and initialises it with the
        // application. Both connectIpc and the main_init_sdk event call this, so it can run more
        // than once per process.
        ARouter.getInstance().navigation(IApiAdapterProvider.class).init(application);
    }

    private void setRxjavaErrorHandler() {
        // Installs a process-wide RxJava handler, so errors that no subscriber can receive are
        // logged instead of going to RxJava's default handling.
        RxJavaPlugins.setErrorHandler(throwable -> {
            // Merely log undeliverable exceptions
            if (throwable instanceof UndeliverableException) {
                // Unwrap the exception to get the root cause
                throwable = throwable.getCause();
            }
            // After unwrapping, IO failures are logged at info level only and interruptions from
            // disposal are dropped silently. Any other error is logged with its stack trace.
            if (throwable instanceof IOException) {
                LogUtil2.info(TAG, "setRxjavaDefaultHandler: IOException " + throwable.getMessage());
                return;
            }
            if (throwable instanceof InterruptedException) {
                // fine, some blocking code was interrupted by a dispose call
                return;
            }
            LogUtil2.errorWithThrowable(TAG, "Undeliverable exception received, not sure what to do", throwable);
        });
    }

    private void initNetworkMonitor(Application application) {
        // Called from init with the global context, so later getNetworkMonitor calls find the
        // field already set.
        networkMonitor = new NetworkMonitor();
        networkMonitor.start(application);
    }

    private void uploadLog(String processName) {
        // The log upload provider is found by route path. When the lookup gives null, nothing is
        // initialised and LogUtil2 keeps its current provider.
        ILogProvider provider = (ILogProvider) ARouter.getInstance().build("/third/log_upload").navigation();
        if (provider != null) {
            provider.initLog(processName, false);
            LogUtil2.setLogProvider(provider);
        }
    }

    @Override
    public RoleChangePlanRepo getRoleChangeRepository() {
        // Reads the field once into a local. When no manager exists yet, getRoleManager creates
        // one, and may start its worker, before the repository is returned.
        RoleChangeManager manager = roleManager;
        if (manager != null) {
            return manager.getRoleChangePlanRepo();
        } else {
            return getRoleManager().getRoleChangePlanRepo();
        }
    }

    @Override
    public Activity getTopActivity() {
        return currentActivity;
    }

    @Override
    public NetworkMonitor getNetworkMonitor() {
        // Falls back to creating and starting a monitor with appContext when init has not set one
        // yet.
        if (networkMonitor == null) {
            synchronized (TAG) {
                networkMonitor = new NetworkMonitor();
                networkMonitor.start(appContext);
            }
        }
        return networkMonitor;

    }

    @Override
    public UserRepo getUserInfoProvider() {
        // Each call creates a new UserRepoMmkv, and the field keeps only the latest one.
        synchronized (this) {
            userRepo = new UserRepoMmkv();
            return userRepo;
        }
    }

    @Override
    public HttpApi getApiService() {
        // The client is built once and then shared. getNetworkConfig locks the same monitor, and
        // Java monitors are reentrant, so nesting that call inside this block does not block.
        synchronized (this) {
            if (httpClient == null) {
                httpClient = new HttpApiImpl(getNetworkConfig());
            }
        }
        return httpClient;
    }

    @Override
    public String getProcessName() {
        return processName;
    }

    @Override
    public WallpaperApiActor getWallpaperApiActor() {
        synchronized (this) {
            // Fills the actor map on first use. The cast relies on initActors storing a
            // WallpaperApiActorImpl under this id.
            if (apiActors.isEmpty()) {
                LogUtil2.info(TAG, "getWallPaperApiActor: empty api maps");
                initActors();
            }
            return (WallpaperApiActor) apiActors.get(IpcActors.ACTOR_ID_WALLPAPER_API);
        }
    }

    @Override
    public int getProcessState() {
        return processState;
    }

    @Override
    public IpcApiActor getApiActor(int actorId) {
        // Unlike the two typed getters, this lookup never fills the map, so it returns null for
        // every id until initActors has run.
        synchronized (this) {
            return apiActors.get(actorId);
        }
    }

    @Override
    public void init(Context context) {
        this.appContext = context;
        // The order matters: logging is set up before anything logs, and registering with the
        // event bus makes onEvent receive events from then on.
        processState = 0;
        launchTime = System.currentTimeMillis();
        LogUtil2.init(context);
        EventBus.getDefault().register(this);
        processName = ProcessUtil2.getProcessSuffix(context);//初始化进程名
        // The environment provider is resolved on the calling thread. The background task below
        // captures it and uses an empty app version when it is null.
        IEnvConfigProvider envConfigProvider = (IEnvConfigProvider) ARouter.getInstance().build(Router.ENV).navigation();
        setRxjavaErrorHandler();
        // The version code, preferences and user config are initialised on the RxJava io
        // scheduler, so init can return before they are ready.
        io.reactivex.schedulers.Schedulers.io().scheduleDirect(() -> {
            AssetConfig.sceneId = DeviceInfoUtil.getVersionCode(context);
            PreferenceUtil.init(context);
            UserConfigProvider.getInstance().init(envConfigProvider == null ? "" : envConfigProvider.getAppVersion(), context); //提前UserConfigProvider 初始化
        });
        // Uses the global context from ContextUtil instead of the context passed to init.
        initNetworkMonitor(ContextUtil.getContext());
    }

    /**
     * pendant / bathmos 进程初始化IPC连接
     */
    @Override
    public void connectIpc(String processName, IIpcClientProvider.ConnectListener listener) {
        // Overwrites the name that init set. uploadLog and the main_process check in
        // getRoleManager then use this new name.
        this.processName = processName;
        uploadLog(processName);
        IIpcClientProvider ipcClient = IIpcClientProvider.ClientProviderLoader.getProvider();
        LogUtil2.info(TAG, "IPC:Client initIpcConnection: processName=" + processName + ", listener=" + listener);
        // Only the pendant and bathmos processes open a client connection. Other names still get
        // log setup and the adapter SDK init.
        if (ipcClient != null && ("pendant".equals(processName) || "bathmos".equals(processName))) {
            ipcClient.connect("init", listener);
        }
        initEponaSdk(ContextUtil.getContext());
    }

    @Override
    public RoleChangeManager getRoleManager() {
        // Not synchronized itself; restartRoleChangeManager calls it while holding this object's
        // monitor. The worker starts only in the process named main_process.
        if (roleManager == null) {
            roleManager = new RoleChangeMgrImpl(ContextUtil.getContext(), this, new RoleChgPlanRepoImpl(), getRoleNameRepo());
            if ("main_process".equals(processName)) {
                roleManager.startWorker();
            }
        }
        return roleManager;
    }

    @Override
    public synchronized void initActors() {
        LogUtil2.info(TAG, "initActors: ");
        // Each call builds fresh actor instances and replaces any earlier ones under the same ids.
        // The HTTP actor gets its own HttpApiImpl instead of the cached httpClient, though both
        // share the manager from getNetworkConfig.
        apiActors.put(IpcActors.ACTOR_ID_TRACK_API, new TrackApiActorImpl());
        apiActors.put(IpcActors.ACTOR_ID_APP_API, new AppApiActorImpl(this));
        apiActors.put(IpcActors.ACTOR_ID_WALLPAPER_API, new WallpaperApiActorImpl(this));
        apiActors.put(IpcActors.ACTOR_ID_HTTP_API, new HttpApiImpl(getNetworkConfig()));
        apiActors.put(IpcActors.ACTOR_ID_ACCOUNT_API, new OplusAccountApiActor(this, ContextUtil.getContext()));
    }

    @Override
    public void setCurrentActivity(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public RoleNameRepo getRoleNameRepo() {
        // Returns a new instance on every call, and getRoleManager passes one into each manager it
        // creates.
        return new RoleNameRepoImpl();
    }

    @Override
    public IIpcServerProvider getIpcServerProvider() {
        return IIpcServerProvider.ServerProviderLoader.getProvider();
    }

    @Subscribe
    public void onEvent(EventActionBaen event) {
        if (event == null) {
            return;
        }
        // The two flags are checked independently. main_init_sdk runs the adapter SDK init again,
        // and the H5 flag sends its JSON payload to remote tracking.
        if (event.eventFlag.equals("main_init_sdk")) {
            LogUtil2.info(TAG, "onEvent:  main_init_sdk_key");
            initEponaSdk(ContextUtil.getContext());
        }
        if ("EVENT_H5_UNCAUGHT_TYPE_ERROR".equals(event.eventFlag)) {
            TrackHelper.getInstance().trackRemote("H5 uncaught TypeError: " + event.jsonData);
        }
    }

    @Override
    public RoleRepo getRoleInfoStore() {
        synchronized (this) {
            // Same pattern as getUserInfoProvider: a fresh store on each call, with the field
            // holding only the latest one.
            roleRepo = new RoleRepoMmkv();
            return roleRepo;
        }
    }

    @Override
    public void restartRoleChangeManager() {
        Log.i(TAG, "restartRoleChangeManager() called");
        synchronized (this) {
            // The old manager quits and the field is nulled, so getRoleManager builds a new
            // manager, which restarts the worker when the process is main_process.
            if (roleManager != null) {
                roleManager.quit();
                roleManager = null;
            }
            roleManager = getRoleManager();
        }
    }

    @Override
    public AppApiActor getAppApiActor() {
        synchronized (this) {
            if (apiActors.isEmpty()) {
                LogUtil2.info(TAG, "getAppApiActor: empty api maps");
                initActors();
            }
            return (AppApiActor) apiActors.get(IpcActors.ACTOR_ID_APP_API);
        }
    }

    @Override
    public void setProcessState(int processState) {
        this.processState = processState;
    }

    @Override
    public void logProcessName(String processName) {
        // Sets up log uploading under the given name only. Unlike connectIpc, it leaves
        // processName unchanged.
        uploadLog(processName);
    }

    @Override
    public long getLaunchTime() {
        return launchTime;
    }

    @Override
    public void startIpcService() {
        LogUtil2.info(TAG, "IPC startIpcService() called");
        IIpcServerProvider serverProvider = IIpcServerProvider.ServerProviderLoader.getProvider();
        // When the loader finds no server provider, nothing starts and an error is logged.
        if (serverProvider != null) {
            serverProvider.start();
        } else {
            LogUtil2.error(TAG, "startIpcService: ipc module not found??");
        }
    }

    @Override
    public IIpcClientProvider getIpcClient() {
        // Checks the process name held by the global app object. A call from the main process is
        // only logged as an error, and the client provider is still returned.
        if (Objects.equals(ContextUtil.getApp().getProcessName(), "main_process")) {
            LogUtil2.error(TAG, "ERROR：请勿在主进程调用此方法：getIpcClient");
        }
        return IIpcClientProvider.ClientProviderLoader.getProvider();
    }

    /**
     * The work is init(Context), which ContextUtil.install runs; core.util.ContextUtil's
     * setAppAndInitApp calls this one as well, so it must not run it twice.
     */
    @Override
    public void init() {
    }

    @Override
    public ModuleFinder getProviderFinder() {
        return providerFinder;
    }

    public ApiServiceManager getNetworkConfig() {
        synchronized (this) {
            // Built once under this object's monitor. The base URL comes from the environment
            // provider, the boolean passed is the inverse of its debug mode, and one
            // HttpMonitorInterceptor is attached.
            if (networkConfig == null) {
                IEnvConfigProvider provider =
                        (IEnvConfigProvider)
                                ARouter.getInstance()
                                        .build(Router.ENV)
                                        .navigation();
                String baseUrl = provider.getApiHost();
                ArrayList<Interceptor> interceptors = new ArrayList<>();
                interceptors.add(new HttpMonitorInterceptor());
                networkConfig = new ApiServiceManagerImpl(baseUrl, !provider.isDebugMode(), interceptors, null);
            }
        }
        return networkConfig;
    }
}
