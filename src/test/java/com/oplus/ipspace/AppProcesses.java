package com.oplus.ipspace;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.Message;

import com.wx.desktop.api.ipc.IIpcServerProvider;
import com.wx.desktop.core.app.IApp;
import com.wx.desktop.core.utils.ContextUtil;
import com.wx.desktop.ipc.server.ProcessDataService;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;

import io.reactivex.plugins.RxJavaPlugins;

import static org.robolectric.util.reflector.Reflector.reflector;

/**
 * The host's processes. Under Robolectric one JVM stands for all of the app's processes; this places each
 * component in the process the manifest gives it. A process is what the JVM's statics show: its name
 * (Application.getProcessName(), ActivityManager's running processes), the app object its Application start-up
 * made (both ContextUtils) and its EventBus. A process starts as Android starts one: its name is set, then the
 * Application's onCreate runs. Each thread is shown its own process (the process-name shadow below, in
 * robolectric.properties; both ContextUtils and EventBus's default hold routers to that process's own objects):
 * the one the test became, or, while a binder call crosses into another process (and while work that process
 * scheduled on RxJava runs), that one.
 * <p>
 * {@link #startMain()} starts the main process and binds its ProcessDataService; {@link #open(Intent)} and
 * {@link #startService(Intent)} become the manifest's process of the component (starting it the first time).
 */
public final class AppProcesses {
    private static final class Proc {
        final String name;
        final EventBus bus;
        volatile IApp app;
        /** A later startMain() replaced it: its test is over. */
        volatile boolean over;

        Proc(String name, EventBus bus) {
            this.name = name;
            this.bus = bus;
        }
    }

    private static Application application;
    private static final Map<String, Proc> started = new LinkedHashMap<>();
    private static final Map<ComponentName, ServiceController<?>> services = new LinkedHashMap<>();
    private static final ThreadLocal<Proc> running = new ThreadLocal<>();
    private static volatile Proc home;
    /** When work of a process other than the test's last started or ended (System.nanoTime()). */
    private static volatile long busy;

    private AppProcesses() {
    }

    /**
     * The main process: the Application Robolectric made is its start-up (Robolectric names the process after the
     * package). Its ProcessDataService is created (its onCreate is the main process's start-up) and bound for the
     * component the app's IPC client binds, through a binder crossing into the main process.
     */
    public static ServiceController<ProcessDataService> startMain() {
        application = RuntimeEnvironment.getApplication();
        // as the package manager names it on a device: the manifest's <application> gives no process
        application.getApplicationInfo().processName = application.getPackageName();
        for (Proc p : started.values()) p.over = true;
        started.clear();
        // the system forgets the app-switch observers of the processes that died with them
        try {
            Field observers = com.oplus.app.OplusAppSwitchManager.class.getDeclaredField("observers");
            observers.setAccessible(true);
            ((Map<?, ?>) observers.get(com.oplus.app.OplusAppSwitchManager.getInstance())).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        services.clear();
        // a process starts with its statics fresh: the main start-up runs once per process
        set(com.wx.support.utils.MainProcessUtil.class, "mainProcessUtil", null);
        Object bus = get(EventBus.class, "defaultInstance");
        home = new Proc(application.getPackageName(), bus instanceof Bus ? ((Bus) bus).fallback : EventBus.getDefault());
        home.app = (IApp) get(ContextUtil.class, "app");
        started.put(home.name, home);
        route();
        RxJavaPlugins.setScheduleHandler(AppProcesses::carry);
        ServiceController<ProcessDataService> service = Robolectric.buildService(ProcessDataService.class).create();
        ComponentName component = new ComponentName(application.getPackageName(),
                IIpcServerProvider.ServerProviderLoader.getProvider().getServiceClassName());
        Intent intent = new Intent().setComponent(component);
        shadowOf(application).setComponentNameAndServiceForBindServiceForIntent(intent, component,
                new Crossing(service.get().onBind(intent), home));
        services.put(component, service);
        return service;
    }

    /** Becomes the process named by the suffix (":bathmos", ":pendant", "" for the main one), starting it the first time. */
    public static void become(String suffix) throws InterruptedException {
        String name = application.getPackageName() + suffix;
        Proc proc = started.get(name);
        if (proc == null) {
            // a new process: its own EventBus, its start-up guards fresh, then the Application's start-up
            proc = new Proc(name, new EventBus());
            if (name.endsWith(":bathmos")) {
                ((java.util.concurrent.atomic.AtomicBoolean) get(com.wx.desktop.bathmos.BathmosProcessUtil.class, "initialized")).set(false);
            }
            home = proc;
            started.put(name, proc);
            application.onCreate();
            proc.app = (IApp) get(ContextUtil.class, "app");
            route();
            List<ActivityManager.RunningAppProcessInfo> processes = new ArrayList<>();
            for (Proc p : started.values()) {
                processes.add(new ActivityManager.RunningAppProcessInfo(p.name, android.os.Process.myPid(), new String[]{application.getPackageName()}));
            }
            shadowOf((ActivityManager) application.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(processes);
        }
        home = proc;
        settle();
    }

    /** Opens the activity in the process the manifest gives it. */
    public static <T extends Activity> ActivityController<T> open(Intent intent) throws Exception {
        become(suffix(application.getPackageManager().getActivityInfo(intent.getComponent(), 0).processName));
        @SuppressWarnings("unchecked")
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        ActivityController<T> activity = Robolectric.buildActivity(type, intent).setup();
        settle();
        return activity;
    }

    /** Starts the service in the process the manifest gives it, creating it the first time. */
    public static <T extends Service> ServiceController<T> startService(Class<T> type) throws Exception {
        return startService(new Intent().setComponent(new ComponentName(application, type)));
    }

    /** Starts the service (an intent naming it) in the process the manifest gives it, creating it the first time. */
    public static <T extends Service> ServiceController<T> startService(Intent intent) throws Exception {
        become(suffix(application.getPackageManager().getServiceInfo(intent.getComponent(), 0).processName));
        @SuppressWarnings("unchecked")
        ServiceController<T> service = (ServiceController<T>) services.get(intent.getComponent());
        if (service == null) {
            @SuppressWarnings("unchecked")
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            service = Robolectric.buildService(type, intent).create();
            services.put(intent.getComponent(), service);
        }
        return service.withIntent(intent).startCommand(0, 1);
    }

    /** Runs the main looper until done (at most 10 s): answers from another process come back on other threads. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (!done.getAsBoolean()) Thread.sleep(50);
        }
        settle();
    }

    /** Runs the main looper with its clock, as time passes on a device, until done (at most 10 s). */
    public static void waitAsTimePasses(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        }
    }

    /**
     * Runs the main looper until the other processes' work has been quiet for 100 ms (at most 2 s), so that the test's
     * next step comes after the work its last step set off in another process.
     */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 40 && System.nanoTime() - busy < 100_000_000L; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String suffix(String processName) {
        return processName.substring(application.getPackageName().length());
    }

    /**
     * Work scheduled on RxJava runs in the process that scheduled it; not at all once that process's test is over (in a
     * test that started no processes: once a later test's app runs).
     */
    private static Runnable carry(Runnable work) {
        Proc proc = running.get() != null ? running.get() : shown();
        if (proc != null) return () -> run(proc, work);
        Application app = RuntimeEnvironment.getApplication();
        return () -> {
            if (app == RuntimeEnvironment.getApplication()) work.run();
        };
    }

    /**
     * The process's test is over (a later startMain() replaced it, or a later test's app runs): on a device its work
     * died with it, so nothing it scheduled or was sent runs any more.
     */
    private static boolean over(Proc proc) {
        return proc.over || application != RuntimeEnvironment.getApplication();
    }

    private static void run(Proc proc, Runnable work) {
        if (over(proc)) return;
        try {
            in(proc, () -> {
                work.run();
                return null;
            });
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Proc current() {
        Proc proc = running.get();
        return proc != null ? proc : home;
    }

    /** The process this thread is shown, or null in a test that started none (a later test's app). */
    private static Proc shown() {
        return application != null && application == RuntimeEnvironment.getApplication() ? current() : null;
    }

    private interface Work {
        Object run() throws Exception;
    }

    private static Object in(Proc proc, Work work) throws Exception {
        boolean other = proc != home && Thread.currentThread() != Looper.getMainLooper().getThread();
        if (other) busy = System.nanoTime();
        Proc outer = running.get();
        running.set(proc);
        try {
            return work.run();
        } finally {
            running.set(outer);
            if (other) busy = System.nanoTime();
        }
    }

    /**
     * Both ContextUtils' app object: a router to the app object of the thread's process. One made for an earlier test,
     * called on a thread whose work the host does not place (a coroutine, a thread of the app's own), serves that test's
     * work (a page left open): its process died with its test, so the caller gets a DeadObjectException (wrapped: IApp
     * declares none). On the test's thread and in placed work it routes as any (statics keep a router across tests).
     */
    private static void route() {
        Proc made = home;
        IApp router = (IApp) Proxy.newProxyInstance(AppProcesses.class.getClassLoader(), new Class<?>[]{IApp.class},
                (p, m, a) -> {
                    if (over(made) && running.get() == null && Thread.currentThread() != Looper.getMainLooper().getThread()) {
                        throw new android.os.DeadObjectException();
                    }
                    try {
                        return m.invoke(current().app, a);
                    } catch (InvocationTargetException e) {
                        throw e.getCause();
                    }
                });
        set(ContextUtil.class, "app", router);
        set(com.wx.desktop.core.util.ContextUtil.class, "app", router);
        if (!(get(EventBus.class, "defaultInstance") instanceof Bus)) {
            set(EventBus.class, "defaultInstance", new Bus(EventBus.getDefault()));
        }
    }

    /** EventBus.getDefault(): a router to the bus of the thread's process (in a test that started none, one bus). */
    private static final class Bus extends EventBus {
        final EventBus fallback;

        Bus(EventBus fallback) {
            this.fallback = fallback;
        }

        private EventBus bus() {
            Proc proc = shown();
            return proc != null ? proc.bus : fallback;
        }

        @Override
        public void register(Object subscriber) {
            bus().register(subscriber);
        }

        @Override
        public boolean isRegistered(Object subscriber) {
            return bus().isRegistered(subscriber);
        }

        @Override
        public void unregister(Object subscriber) {
            bus().unregister(subscriber);
        }

        @Override
        public void post(Object event) {
            bus().post(event);
        }
    }

    /** Application.getProcessName(): the thread's process's name. */
    @Implements(Application.class)
    public static class Name extends ShadowApplication {
        @Implementation
        protected static String getProcessName() {
            Proc proc = shown();
            return proc != null ? proc.name : reflector(NameStatics.class).getProcessName();
        }
    }

    /**
     * The system's part of a Context. Context.registerReceiver: a receiver runs in the process that registered it (its
     * deliveries come through a scheduler that enters that process); one Robolectric registered before the test's
     * processes, in the process the manifest gives it, else in the main one (Robolectric's start of the Application is
     * the main process's). Context.startService of the main process's IPC service (its events to dispatch): the running
     * service gets the start command in the main process, on its main thread.
     */
    @Implements(className = "android.app.ContextImpl")
    public static class Contexts extends ShadowContextImpl {
        @RealObject
        private Context context;

        @Implementation
        protected ComponentName startService(Intent intent) {
            // work of a process whose test is over, still running when its test ended: a dead process starts nothing
            Proc caller = running.get();
            if (caller != null && over(caller)) return null;
            ServiceController<?> service = shown() == null ? null : services.get(intent.getComponent());
            if (service == null || !(service.get() instanceof ProcessDataService)) return super.startService(intent);
            Proc main = started.get(application.getPackageName());
            new Handler(Looper.getMainLooper()).post(() -> run(main, () -> service.withIntent(intent).startCommand(0, 1)));
            return intent.getComponent();
        }

        @Implementation
        protected Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
            return registerReceiver(receiver, filter, null, null, 0);
        }

        @Implementation
        protected Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter, int flags) {
            return registerReceiver(receiver, filter, null, null, flags);
        }

        @Implementation
        protected Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter, String permission, Handler scheduler) {
            return registerReceiver(receiver, filter, permission, scheduler, 0);
        }

        @Implementation
        protected Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter, String permission, Handler scheduler, int flags) {
            // the test's processes, not yet while Robolectric makes the Application (whose start-up is the main process's)
            Proc proc = application != null && application == context.getApplicationContext() ? current() : null;
            return super.registerReceiver(receiver, filter, permission,
                    receiver == null ? scheduler : new Delivery(scheduler, receiver, proc), flags);
        }
    }

    /** A receiver's scheduler: each delivery runs in the receiver's process (once the test started its processes). */
    private static final class Delivery extends Handler {
        private final BroadcastReceiver receiver;
        private final Proc process;

        Delivery(Handler scheduler, BroadcastReceiver receiver, Proc process) {
            super(scheduler != null ? scheduler.getLooper() : Looper.getMainLooper());
            this.receiver = receiver;
            this.process = process;
        }

        @Override
        public void dispatchMessage(Message message) {
            Proc proc = process != null ? process : shown() == null ? null : started.get(manifestProcess(receiver));
            if (proc == null) super.dispatchMessage(message);
            else run(proc, () -> super.dispatchMessage(message));
        }
    }

    private static String manifestProcess(BroadcastReceiver receiver) {
        try {
            return application.getPackageManager().getReceiverInfo(new ComponentName(application, receiver.getClass()), 0).processName;
        } catch (PackageManager.NameNotFoundException e) {
            return application.getPackageName();
        }
    }

    @ForType(Application.class)
    private interface NameStatics {
        @Static
        @Direct
        String getProcessName();
    }

    private static Object get(Class<?> type, String field) {
        try {
            Field f = type.getDeclaredField(field);
            f.setAccessible(true);
            return f.get(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Class<?> type, String field, Object value) {
        try {
            Field f = type.getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The binder driver's part: a call through the binder runs in the process that serves it, and the binders it
     * hands over (callbacks, listeners) call back into the process that handed them.
     */
    private static final class Crossing extends Binder {
        private final IInterface local;
        private final Proc server;

        Crossing(IBinder binder, Proc server) {
            this.local = binder.queryLocalInterface(descriptor(binder));
            this.server = server;
        }

        @Override
        public IInterface queryLocalInterface(String descriptor) {
            return into(local, server);
        }
    }

    private static String descriptor(IBinder binder) {
        try {
            return binder.getInterfaceDescriptor();
        } catch (android.os.RemoteException e) {
            throw new IllegalStateException(e);
        }
    }

    private static IInterface into(IInterface target, Proc proc) {
        Set<Class<?>> types = new LinkedHashSet<>();
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            for (Class<?> i : c.getInterfaces()) if (IInterface.class.isAssignableFrom(i)) types.add(i);
        }
        return (IInterface) Proxy.newProxyInstance(AppProcesses.class.getClassLoader(), types.toArray(new Class<?>[0]),
                (p, m, a) -> {
                    // Object's methods answer for the proxy itself, as a binder proxy's do: it equals only itself
                    if (m.getDeclaringClass() == Object.class) {
                        return m.getName().equals("equals") ? (Object) (p == a[0])
                                : m.getName().equals("hashCode") ? (Object) System.identityHashCode(p) : "BinderProxy@" + Integer.toHexString(System.identityHashCode(p));
                    }
                    Proc caller = current();
                    if (a != null) {
                        for (int i = 0; i < a.length; i++) {
                            if (a[i] instanceof IInterface && !Proxy.isProxyClass(a[i].getClass())) a[i] = into((IInterface) a[i], caller);
                        }
                    }
                    // the process at the other end died with its test
                    if (over(proc) && List.of(m.getExceptionTypes()).contains(android.os.RemoteException.class)) throw new android.os.DeadObjectException();
                    try {
                        return in(proc, () -> m.invoke(target, a));
                    } catch (InvocationTargetException e) {
                        throw e.getCause();
                    }
                });
    }
}
