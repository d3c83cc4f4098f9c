/*
 * Forwards activity lifecycle events to log trackers. register hooks one shared callbacks object
 * into the Application and installs a single LogTrackerAdapter wrapping the given LogListener. Of
 * all the callbacks, only resumed and stopped reach the trackers; the rest do nothing. unregister
 * detaches the same callbacks object, which is why it is held in a field.
 */
package app.lifecycle;

import common.lib.core.track.tracker.LogTracker;
import common.lib.core.track.tracker.LogTrackerAdapter;

import union.lib.core.listener.LogListener;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * 基本埋点统计
 */
public class ActivityTracker {

    /**
     * Null until register runs. It is rebuilt with exactly one adapter on each register call.
     */
    private List<LogTracker> trackers;

    private Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {
            // Guards against events arriving before register has built the list.
            if (trackers != null && trackers.size() > 0) {
                for (LogTracker tracker : trackers) {
                    tracker.onActivityResumed(activity);
                }
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {
            if (trackers != null && trackers.size() > 0) {
                for (LogTracker tracker : trackers) {
                    tracker.onActivityStopped(activity);
                }
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    };

    /**
     * Only detaches the callbacks; the trackers list is kept. A later register replaces it anyway.
     */
    public void unregister(Context context) {
        if (context != null) {
            Application application = (Application) context.getApplicationContext();
            application.unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
        }
    }

    /**
     * A null context does nothing. The cast assumes getApplicationContext returns an Application.
     * Each call replaces any earlier registration of the callbacks.
     */
    public void register(Context context,LogListener logListener) {
        if (context != null) {
            Application application = (Application) context.getApplicationContext();
            application.unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
            application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
            // A new list on each call, so repeated register calls never pile up adapters from
            // older listeners.
            trackers = new ArrayList<>();
            trackers.add(new LogTrackerAdapter(logListener));
        }
    }
}
