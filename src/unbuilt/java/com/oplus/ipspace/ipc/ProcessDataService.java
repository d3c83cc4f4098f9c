/*
 * Bound Android service that gives other processes an IProcessDataService binder for calling the
 * host application's actors; the application must implement IApp. Asynchronous requests are stored
 * in pendingRequests by request id and run as Rx chains whose subscriptions are collected in
 * disposables; error answers go through returnErrorResult, which removes the entry and reports
 * through the caller's ICallback. Events notified by clients enter a PublishSubject created in
 * onCreate, and each becomes an EventTask. Clients can also register IpcEventListener objects per
 * event id, found again for removal by their remote hash code. onDestroy detaches from the
 * application, disposes the tracked subscriptions and clears every map.
 */
package com.oplus.ipspace.ipc;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;

import com.wx.desktop.core.app.exception.CodedException;
import com.wx.desktop.core.ipc.IpcApiException;

import io.reactivex.Observer;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.operators.single.SingleCreate;
import io.reactivex.subjects.PublishSubject;

import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

import lib.core.base.api.actor.Actor;
import com.wx.desktop.core.app.IApp;
import lib.core.base.api.app.ServiceHost;
import lib.desktop.app.ipc.AsyncErrorConsumer;
import lib.desktop.app.ipc.EventDoneHandler;
import lib.desktop.app.ipc.EventTask;
import lib.desktop.app.ipc.IpcEvent;
import lib.desktop.app.ipc.PendingRequest;
import lib.desktop.app.ipc.RequestSource;
import lib.desktop.app.ipc.ResultConsumer;
import lib.desktop.app.ipc.SyncErrorConsumer;
import lib.log.core.util.Logger;

public class ProcessDataService extends Service implements ServiceHost {
    public static final int DEFAULT_CODE = 0;
    /**
     * Set in onCreate only when the application implements IApp; otherwise it stays null.
     */
    public IApp app;
    public PublishSubject<IpcEvent> eventSubject;
    /**
     * trackDisposable, the purge message and onDestroy all synchronize on this list itself before
     * touching it.
     */
    public final LinkedList<Disposable> disposables = new LinkedList<>();
    /**
     * Keyed by the client's request id; a repeated id replaces the earlier entry, whose callback
     * can then no longer be reached through the map.
     */
    public final ConcurrentHashMap<String, PendingRequest> pendingRequests = new ConcurrentHashMap<>();
    /**
     * Per event id, the listeners registered for it; maps and queues are concurrent because binder
     * calls can arrive on several threads.
     */
    public final Map<String, Queue<IpcEventListener>> eventListeners = new ConcurrentHashMap<>();
    /**
     * Unregistration receives only the remote hash code, so this map turns it back into the
     * listener object to remove.
     */
    public final ConcurrentHashMap<Integer, IpcEventListener> listenersByHashCode = new ConcurrentHashMap<>();
    /**
     * Runs on the main looper; message 0 is the delayed purge of disposed subscriptions scheduled
     * by trackDisposable.
     */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                // Drop any further queued purge, since this pass already covers them.
                removeMessages(0);
                final ProcessDataService processDataService = ProcessDataService.this;
                synchronized (processDataService.disposables) {
                    processDataService.disposables.removeIf(Disposable::isDisposed);
                }
                return;
            }
            Logger.warn("IPC:ProcessDataService", "handleMessage: unknown msg " + msg.what);
        }
    };
    /**
     * Its methods are invoked on binder threads, not the main thread.
     */
    public final IProcessDataService.Stub binder = new IProcessDataService.Stub() {
        @Override
        public void request(String requestId, int actorId, int actionId, String jsonData, ICallback callback) throws RemoteException {
            Logger.info("IPC:ProcessDataService", "request requestId =" + requestId + ", actorId = " + actorId + ", actionId = " + actionId + ", jsonData = " + jsonData);
            // The id is the map key and the callback the only way to answer, so a request missing
            // either is rejected to the caller as a RemoteException.
            if (callback == null || requestId == null) {
                throw new RemoteException("invalid params callback == null || requestId == null");
            }
            PendingRequest task = new PendingRequest(requestId, actorId, actionId, jsonData, callback);
            // Stored before any work starts so that even an immediate failure can be matched by
            // returnErrorResult.
            ProcessDataService.this.pendingRequests.put(requestId, task);
            ProcessDataService service = ProcessDataService.this;
            // Negative action ids are handed to the actor directly
            if (task.actionId < 0) {
                Actor actor = service.app.findActor(task.actorId);
                if (actor == null) {
                    // 30007 is the same default code that onApiActionError uses.
                    service.returnErrorResult(new IpcApiException(task.requestId, 30007, "actor not found:" + task.actorId));
                } else {
                    service.trackDisposable(actor.requestAsync(task.requestId, task.actionId, task.jsonData)
                            .j(d.a.l0.a.b).g(d.a.d0.a.a.a())
                            .h(new ResultConsumer(service), new AsyncErrorConsumer(service, task)));
                }
            } else {
                // Non-negative action ids are wrapped in a RequestSource and run through
                // SingleCreate, with ResultConsumer and SyncErrorConsumer as the result and error
                // handlers.
                RequestSource source = new RequestSource(service, task);
                service.trackDisposable(new SingleCreate<>(source).j(d.a.l0.a.a_4).g(d.a.d0.a.a.a())
                        .h(new ResultConsumer(service), new SyncErrorConsumer(service, task)));
            }
        }

        @Override
        public String requestSync(int actorId, int actionId, String jsonData) throws RemoteException {
            Actor actor = ProcessDataService.this.app.findActor(actorId);
            if (actor == null) {
                throw new RemoteException("illegal state: actor not found by id:" + actorId);
            }
            return actor.requestSync(actionId, jsonData);
        }

        @Override
        public void notifyEvent(String eventId, Bundle data) {
            // Only queues the event; handling happens on the subject's scheduler, so it depends on
            // onCreate having created the subject.
            ProcessDataService.this.eventSubject.onNext(new IpcEvent(eventId, data));
        }

        @Override
        public void registerIpcEventListener(String eventId, int remoteHashCode, IpcEventListener listener) throws RemoteException {
            try {
                Logger.debug("IPC:ProcessDataService", "registerIpcEventListener() called with: eventId = [" + eventId + "], remoteHashCode = [" + remoteHashCode + "], listener = [" + listener + "]");
                // Registering again with the same hash code replaces the listener stored here,
                // while the earlier one stays in its event queue.
                ProcessDataService.this.listenersByHashCode.put(Integer.valueOf(remoteHashCode), listener);
                // The queue is created on the event's first registration; the same listener
                // registered twice is added twice.
                Queue<IpcEventListener> list = ProcessDataService.this.eventListeners.computeIfAbsent(eventId, k -> new ConcurrentLinkedQueue<>());
                if (list != null) {
                    list.add(listener);
                    return;
                }
                ConcurrentLinkedQueue<IpcEventListener> newListeners = new ConcurrentLinkedQueue<>();
                newListeners.add(listener);
                ProcessDataService.this.eventListeners.put(eventId, newListeners);
            } catch (Throwable e) {
                Logger.error("IPC:ProcessDataService", "registerIpcEventListener: ", e);
                // Any failure reaches the client as a RemoteException that carries only the
                // message.
                throw new RemoteException(e.getMessage());
            }
        }

        @Override
        public void unregisterIpcEventListener(String eventId, int remoteHashCode) {
            Logger.debug("IPC:ProcessDataService", "unregisterIpcEventListener eventId = [" + eventId + "], remoteHashCode = [" + remoteHashCode + "]");
            Queue<IpcEventListener> list = ProcessDataService.this.eventListeners.get(eventId);
            if (list != null && !list.isEmpty()) {
                // A hash code of 0 removes every listener of the event
                if (remoteHashCode == 0) {
                    list.clear();
                    return;
                }
                // Looked up by hash code because the remote side sends no listener object when
                // unregistering.
                IpcEventListener listener = ProcessDataService.this.listenersByHashCode.get(Integer.valueOf(remoteHashCode));
                if (listener == null) {
                    Logger.warn("IPC:ProcessDataService", "unregisterIpcEventListener: not registered? remoteHashCode=" + remoteHashCode);
                    return;
                }
                // Removes one occurrence from the queue; the hash-code map entry is kept.
                boolean removed = list.remove(listener);
                Logger.debug("IPC:ProcessDataService", "unregisterIpcEventListener removed=" + removed + ",remoteHashCode=" + remoteHashCode);
                return;
            }
            // Reached when the event has no queue or its queue is empty.
            Logger.warn("IPC:ProcessDataService", "unregisterIpcEventListener no listener remoteHashCode=" + remoteHashCode);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.debug("IPC:ProcessDataService", "onCreate() called");
        Context applicationContext = getApplicationContext();
        // Without IApp the service returns here, leaving app and eventSubject null.
        if (!(applicationContext instanceof IApp)) {
            Logger.error("IPC:ProcessDataService", "onCreate: ERROR application must implement IApp");
            return;
        }
        (this.app = (IApp) applicationContext).attachService(this);
        PublishSubject<IpcEvent> subject = this.eventSubject = PublishSubject.create();
        Scheduler scheduler = d.a.l0.a.a_4;
        // Subscribed before notifyServiceCreated; a PublishSubject drops items sent while it has
        // no subscriber.
        subject.subscribeOn(scheduler).observeOn(scheduler).subscribe(new Observer<IpcEvent>() {
            @Override
            public void onError(Throwable e) {
                Logger.error("IPC:ProcessDataService", "subject onError: ", e);
            }

            @Override
            public void onNext(IpcEvent event) {
                Logger.info("IPC:ProcessDataService", "subject onEvent: " + event);
                ProcessDataService service = ProcessDataService.this;
                int defaultCode = ProcessDataService.DEFAULT_CODE;
                Logger.info("IPC:ProcessDataService", "handleNotifyEvent: eventId=" + event.eventId);
                // Each event becomes an EventTask, scheduled on the same scheduler as the subject
                // and observed by an EventDoneHandler.
                EventTask task = new EventTask(service, event);
                d.a.a completable = new d.a.h0.e.a.a(task);
                Scheduler workScheduler = d.a.l0.a.a_4;
                completable.g(workScheduler).d(workScheduler).b(new EventDoneHandler(service));
            }

            @Override
            public void onSubscribe(Disposable subscription) {
                // Kept so onDestroy disposes the subject's subscription along with the request
                // subscriptions.
                ProcessDataService.this.disposables.add(subscription);
            }

            @Override
            public void onComplete() {
            }
        });
        // Signalled last, after the subject is subscribed, so the application sees a fully set-up
        // service.
        this.app.notifyServiceCreated();
    }

    @Override
    public void onDestroy() {
        Logger.debug("IPC:ProcessDataService", "onDestroy() called");
        IApp iApp = this.app;
        if (iApp != null) {
            // Detaching first means the application no longer holds this service while the rest is
            // torn down.
            iApp.attachService(null);
        }
        PublishSubject<IpcEvent> publishSubject = this.eventSubject;
        if (publishSubject != null) {
            // Completing the subject ends its subscription; events notified afterwards are not
            // handled.
            publishSubject.onComplete();
        }
        // Drops any pending purge message, since all disposables are disposed and cleared just
        // below.
        this.handler.removeCallbacksAndMessages(null);
        synchronized (this.disposables) {
            this.disposables.forEach(Disposable::dispose);
            this.disposables.clear();
        }
        this.eventListeners.clear();
        // Requests still pending are dropped without their callbacks being called.
        this.pendingRequests.clear();
        this.listenersByHashCode.clear();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return this.binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Logger.info("IPC:ProcessDataService", "onUnbind: ");
        return super.onUnbind(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // 1 is Service.START_STICKY: if the system kills the service it recreates it, and the
        // intent passed then may be null.
        return 1;
    }

    /**
     * Disposed entries are pruned on each add, so the list holds about as many entries as live
     * subscriptions; removing the earlier message before sending means a burst of requests yields
     * a single purge 100 ms after the last one.
     */
    public final void trackDisposable(Disposable disposable) {
        synchronized (this.disposables) {
            this.disposables.removeIf(Disposable::isDisposed);
            this.disposables.add(disposable);
        }
        // Purge disposed subscriptions shortly afterwards on the main thread
        this.handler.removeMessages(0);
        this.handler.sendEmptyMessageDelayed(0, 100L);
    }

    /**
     * Uses the exception's own code when it is a CodedException and 30007 otherwise, passing the
     * message on. Example: a CodedException with code 40001 reports 40001, while an
     * IllegalStateException reports 30007.
     */
    public final void onApiActionError(Throwable t, PendingRequest task) {
        Logger.error("IPC:ProcessDataService", "onApiActionError: task =" + task, t);
        int code = 30007;
        if (t instanceof CodedException) {
            code = ((CodedException) t).getCode();
        }
        returnErrorResult(new IpcApiException(task.requestId, code, t.getMessage()));
    }

    public final void returnErrorResult(IpcApiException err) {
        String requestId = err.getRequestId();
        int code = err.getCode();
        Logger.warn("IPC:ProcessDataService", "returnIpcErrResult reqId =" + requestId + ", code =" + code, err);
        // Removing the entry means a second error for the same id finds nothing and only logs, so
        // this method answers each callback at most once.
        PendingRequest task = this.pendingRequests.remove(requestId);
        if (task == null) {
            Logger.error("IPC:ProcessDataService", "returnIpcErrResult ERROR: request not found." + requestId);
            return;
        }
        // A failing callback, such as one whose client process has died and raises
        // RemoteException, is logged and not rethrown.
        try {
            task.callback.onError(requestId, code, err.getMessage());
        } catch (Throwable e) {
            Logger.error("IPC:ProcessDataService", "returnIpcErrResult reqId=" + requestId, e);
        }
    }
}
