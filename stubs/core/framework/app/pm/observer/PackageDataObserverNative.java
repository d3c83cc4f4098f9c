package core.framework.app.pm.observer;

/** Stand-in for the vendor compat SDK's observer of clearing a package's data. */
public interface PackageDataObserverNative {
    void onRemoveCompleted(String packageName, boolean succeeded);
}
