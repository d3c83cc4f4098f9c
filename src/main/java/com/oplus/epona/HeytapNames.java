/*
 * Supplies the fallback dispatcher package, action strings and extra-key names that EponaNames
 * returns when its feature flag is false, each as a String literal typed as Object.
 */
package com.oplus.epona;

public class HeytapNames {
    /**
     * Same value as PlatformNames.getDispatcherPackage in the compat utils package.
     */
    public static Object getDispatcherPackage() {
        return "com.heytap.appplatform.dispatcher";
    }
    public static Object getFindTransferAction() {
        return "com.heytap.epona.Dispatcher.FIND_TRANSFER";
    }
    public static Object getRegisterTransferAction() {
        return "com.heytap.epona.Dispatcher.REGISTER_TRANSFER";
    }
    public static Object getRemoteSnapshotAction() {
        return "com.heytap.epona.Dispatcher.REMOTE_SNAPSHOT";
    }
    public static Object getTransferKeyName() {
        return "com.heytap.epona.Dispatcher.TRANSFER_KEY";
    }
    public static Object getTransferValueName() {
        return "com.heytap.epona.Dispatcher.TRANSFER_VALUE";
    }
}
