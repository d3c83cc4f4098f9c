package com.fenrenia.oaps.api.download;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the app-market (OAPS) SDK's download client. The market app does the download:
 * supported only when an app on the device opens market links ("market://details"); a download
 * hands the app's market page to it (state "preparing"), pause and cancel change the state the
 * client reports. Listeners hear each change; query repeats the last one.
 */
public class DownloadApi {
    private static final DownloadApi INSTANCE = new DownloadApi();
    static final int STATUS_UNKNOWN = -1;
    static final int STATUS_PREPARING = 1;
    static final int STATUS_PAUSED = 2;

    private final CopyOnWriteArrayList<IDownloadIntercepter> listeners = new CopyOnWriteArrayList<>();
    private final Map<String, DownloadInfo> states = new ConcurrentHashMap<>();
    private Context context;
    private boolean debug;

    public static DownloadApi getInstance() {
        return INSTANCE;
    }

    public DownloadApi init(Context ctx, DownloadConfig config) {
        context = ctx.getApplicationContext();
        return this;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public boolean support() {
        return context != null && !context.getPackageManager()
                .queryIntentActivities(marketIntent(context.getPackageName()), 0).isEmpty();
    }

    public void registerDownloadCallback(IDownloadIntercepter listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void download(DownloadRequest request) {
        if (!support()) {
            return;
        }
        context.startActivity(marketIntent(request.pkgName).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        change(request.pkgName, STATUS_PREPARING);
    }

    public void pause(String pkgName) {
        change(pkgName, STATUS_PAUSED);
    }

    public void cancel(String pkgName) {
        states.remove(pkgName);
        notifyListeners(new DownloadInfo(pkgName, STATUS_UNKNOWN, 0, 0, 0, 0));
    }

    public void query(String pkgName) {
        DownloadInfo info = states.get(pkgName);
        notifyListeners(info != null ? info : new DownloadInfo(pkgName, STATUS_UNKNOWN, 0, 0, 0, 0));
    }

    private void change(String pkgName, int status) {
        DownloadInfo old = states.get(pkgName);
        DownloadInfo info = new DownloadInfo(pkgName, status, old == null ? 0 : old.getPercent(), 0, 0, 0);
        states.put(pkgName, info);
        notifyListeners(info);
    }

    private void notifyListeners(DownloadInfo info) {
        for (IDownloadIntercepter listener : listeners) {
            listener.onChange(info);
        }
    }

    private static Intent marketIntent(String pkgName) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkgName));
    }
}
