/*
 * Holds the state shared by the upgrade handlers: the application context, the init params, and
 * the download listener list that subclasses hand to each new download task. init must run before
 * the other members are useful. It replaces the listener list, so listeners added earlier through
 * addCallback are dropped.
 */
package com.heytap.upgrade.handler;

import android.content.Context;

import com.heytap.upgrade.DownloadListener;
import com.heytap.upgrade.InitParams;
import com.heytap.upgrade.api.Initializable;
import com.heytap.upgrade.api.UpgradeHandler;
import com.heytap.upgrade.api.UpgradeInfoHolder;
import com.heytap.upgrade.util.Checker;
import com.heytap.upgrade.util.Util;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseUpgradeHandler implements UpgradeHandler, Initializable {

    public static volatile boolean sInitialized;
    protected Context appContext;
    protected InitParams initParam;
    protected List<DownloadListener> callbacks;

    /**
     * Creates the list on first use, ignores null, and skips a listener already present by equals,
     * so each listener appears at most once.
     */
    public void addCallback(DownloadListener callback) {
        if (callbacks == null) {
            callbacks = new ArrayList<>();
        }
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }

    }

    public UpgradeInfoHolder getUpgradeInfo() {
        // Returns null both before init and when the params carry no holder.
        return hasUpgradeInfo() ? initParam.getUpgradeInfoHolder() : null;
    }

    public boolean hasUpgradeInfo() {
        return initParam != null && initParam.getUpgradeInfoHolder() != null;
    }

    public void init(Context context, InitParams initParams) {
        // Only the application context is kept, so a long-lived handler does not hold on to an
        // Activity passed in here.
        this.appContext = context.getApplicationContext();
        Util.setAppContext(context);
        this.callbacks = new ArrayList<DownloadListener>();
        this.initParam = initParams;
        Checker.notNull(initParams, "init params can not be null");
    }
}
