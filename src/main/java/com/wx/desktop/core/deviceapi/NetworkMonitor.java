package com.wx.desktop.core.deviceapi;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.annotation.NonNull;

import common.core.log.util.LogUtil2;

import com.wx.desktop.core.callback.AvailableListener;
import com.wx.desktop.core.utils.DeviceInfoUtil;

import io.reactivex.disposables.Disposable;

/**
 * Tracks whether the default network is usable by combining connectivity callbacks with a one-off
 * check on a background thread started right after registering. It is also an RxJava Disposable,
 * so it can be stopped along with other subscriptions.
 */
public class NetworkMonitor extends ConnectivityManager.NetworkCallback implements Disposable {

    public enum NetworkState {
        NOT_SET,
        AVAILABLE,
        LOSING,
        UNAVAILABLE

    }

    private ConnectivityManager connectivityManager;
    /**
     * This is volatile because the main-thread callbacks and the check thread both write it, and
     * callers may read it from any thread.
     */
    private volatile NetworkState networkState;
    private Thread monitorThread;
    AvailableListener listener;
    private boolean disposed;

    /**
     * Runs on the thread started by start(). When the device is not connected, the state is left
     * as it is and the callbacks decide it.
     */
    private void checkNetworkIsAvailable(Context context, long startTime) {
        boolean connected = DeviceInfoUtil.isNetworkConnected(context);
        if (connected) {
            long elapsed = SystemClock.elapsedRealtime() - startTime;
            if (elapsed < 100) {
                // only trust the check if it finished within 100 ms of registering the callback
                networkState = NetworkState.AVAILABLE;
            }
            // Cleared only after a connected result; otherwise the reference stays until stop().
            monitorThread = null;
        }
        LogUtil2.info("NetworkMonitor", "run: checkNetworkIsAvailable state="+networkState);
    }

    public void stop() {
        if (connectivityManager != null) {
            connectivityManager.unregisterNetworkCallback(this);
        }
        // Read into a local so the null check and the interrupt act on the same reference, even if
        // the check thread clears the field in between.
        Thread thread = monitorThread;
        if (null != thread) {
            thread.interrupt();
            monitorThread = null;
        }
        disposed = true;
    }

    public void start(Context context) {
        try {
            // Reset before registering so that a state from an earlier run does not carry over;
            // callbacks may set AVAILABLE right after registration.
            networkState = NetworkState.NOT_SET;
            connectivityManager = context.getSystemService(ConnectivityManager.class);
            // Callbacks arrive on the main looper, so listener.onAvailable() runs on the main
            // thread.
            connectivityManager.registerDefaultNetworkCallback(this, new Handler(Looper.getMainLooper()));
            // Taken after registration; the check thread measures its delay from this point.
            long bootTimeMillis = SystemClock.elapsedRealtime();
            monitorThread = new Thread(() -> checkNetworkIsAvailable(context, bootTimeMillis));
            monitorThread.start();
        } catch (Exception e) {
            LogUtil2.errorWithCause("NetworkMonitor", "init", e);
        }
    }

    public boolean isAvailable() {
        return networkState == NetworkState.AVAILABLE;
    }

    /**
     * True for NOT_SET, LOSING and UNAVAILABLE alike, so an unknown state counts as not available.
     */
    public boolean isNotAvailable() {
        return networkState != NetworkState.AVAILABLE;
    }

    @Override
    public void dispose() {
        stop();
    }

    /**
     * Called when the default network becomes available; marks the state as available
     * and notifies the listener.
     *
     * @param network The {@link Network} that became available.
     */
    @Override
    public void onAvailable(@NonNull Network network) {
        super.onAvailable(network);
        LogUtil2.info("NetworkMonitor", "onAvailable() called with: network = [" + network + "]");
        // No earlier state is checked, so the listener fires on every onAvailable, including a
        // switch between networks.
        networkState = NetworkState.AVAILABLE;
        if (listener != null) {
            listener.onAvailable();
        }
    }

    /**
     * Called when access to the specified network is blocked or unblocked.
     *
     * @param network The {@link Network} whose blocked status has changed.
     * @param blocked The blocked status of this {@link Network}.
     */
    @Override
    public void onBlockedStatusChanged(@NonNull Network network, boolean blocked) {
        super.onBlockedStatusChanged(network, blocked);
    }

    /**
     * Called when the default network changes capabilities.
     *
     * @param network             The {@link Network} whose capabilities have changed.
     * @param networkCapabilities The new {@link NetworkCapabilities} for this network.
     */
    @Override
    public void onCapabilitiesChanged(@NonNull Network network, @NonNull NetworkCapabilities networkCapabilities) {
        super.onCapabilitiesChanged(network, networkCapabilities);
    }

    /**
     * Called when the default network changes {@link LinkProperties}.
     *
     * @param network        The {@link Network} whose link properties have changed.
     * @param linkProperties The new {@link LinkProperties} for this network.
     */
    @Override
    public void onLinkPropertiesChanged(@NonNull Network network, @NonNull LinkProperties linkProperties) {
        super.onLinkPropertiesChanged(network, linkProperties);
    }

    /**
     * Called when the network is about to be lost; marks the state as unavailable.
     *
     * @param network     The {@link Network} that is about to be lost.
     * @param maxMsToLive The time in milliseconds the network is expected to stay connected.
     */
    @Override
    public void onLosing(@NonNull Network network, int maxMsToLive) {
        super.onLosing(network, maxMsToLive);
        LogUtil2.info("NetworkMonitor", "onLosing() called with: network = [" + network + "], maxMsToLive = [" + maxMsToLive + "]");
        // Handled like a full loss, even though the network may still carry traffic for up to
        // maxMsToLive ms. LOSING is never assigned here.
        networkState = NetworkState.UNAVAILABLE;
    }

    /**
     * Called when the network is lost; marks the state as unavailable.
     *
     * @param network The {@link Network} lost.
     */
    @Override
    public void onLost(@NonNull Network network) {
        super.onLost(network);
        LogUtil2.debug("NetworkMonitor", "onLost() called with: network = [" + network + "]");
        networkState = NetworkState.UNAVAILABLE;
    }

    /**
     * Called if no network is found; marks the state as unavailable.
     */
    @Override
    public void onUnavailable() {
        super.onUnavailable();
        LogUtil2.info("NetworkMonitor", "onUnavailable() called");
        networkState = NetworkState.UNAVAILABLE;
    }

    @Override
    public boolean isDisposed() {
        return false;
    }
}
