/*
 * Adapts the platform package-data observer Binder stub to a PackageDataObserverNative, forwarding
 * each removal result to it and dropping the callback when no observer was supplied.
 */
package com.oplus.compat.app;

import android.content.pm.IPackageDataObserver;
import android.os.RemoteException;

import core.framework.app.pm.observer.PackageDataObserverNative;

class ActivityManagerNative$PackageDataObserver extends IPackageDataObserver.Stub {
    private PackageDataObserverNative mObserverNative;

    public ActivityManagerNative$PackageDataObserver(PackageDataObserverNative obs) {
        this.mObserverNative = obs;
    }

    @Override
    public void onRemoveCompleted(String packageName, boolean succeeded) throws RemoteException {
        if (this.mObserverNative != null) {
            this.mObserverNative.onRemoveCompleted(packageName, succeeded);
        }
    }
}
