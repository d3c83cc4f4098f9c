/*
 * Resolves the package, action and extra-key strings used to reach the dispatcher, choosing
 * between two name sets by reading FeatureFlags.isOplus on every call rather than caching it. When
 * the flag is true each getter returns its own literal; otherwise every getter except
 * getPlatformPackage delegates to a private helper that fetches the HeytapNames counterpart as
 * Object. Those helpers exist so the public methods can cast the Object result to String.
 */
package com.oplus.epona;

import com.oplus.epona.util.FeatureFlags;

// Oplus platform names when the flag is set, otherwise the HeyTap names.
public class EponaNames {
    public static String getPlatformPackage() {
        if (FeatureFlags.isOplus) {
            return "com.oplus.appplatform";
        }

        // Unlike the other getters, the fallback here does not come from HeytapNames but from
        // getEmptyValue.
        return (String) getEmptyValue();
    }

    public static String getDispatcherPackage() {
        if (FeatureFlags.isOplus) {
            return "com.oplus.appplatform.dispatcher";
        }

        // The cast succeeds only while HeytapNames returns String values; any other type would
        // throw ClassCastException here at run time.
        return (String) getHeytapDispatcherPackage();
    }

    private static Object getHeytapDispatcherPackage() {
        return HeytapNames.getDispatcherPackage();
    }

    public static String getFindTransferAction() {
        if (FeatureFlags.isOplus) {
            return "com.oplus.epona.Dispatcher.FIND_TRANSFER";
        }

        return (String) getHeytapFindTransferAction();
    }

    private static Object getHeytapFindTransferAction() {
        return HeytapNames.getFindTransferAction();
    }

    public static String getRegisterTransferAction() {
        if (FeatureFlags.isOplus) {
            return "com.oplus.epona.Dispatcher.REGISTER_TRANSFER";
        }

        return (String) getHeytapRegisterTransferAction();
    }

    private static Object getHeytapRegisterTransferAction() {
        return HeytapNames.getRegisterTransferAction();
    }

    public static String getRemoteSnapshotAction() {
        if (FeatureFlags.isOplus) {
            return "com.oplus.epona.Dispatcher.REMOTE_SNAPSHOT";
        }

        return (String) getHeytapRemoteSnapshotAction();
    }

    private static Object getHeytapRemoteSnapshotAction() {
        return HeytapNames.getRemoteSnapshotAction();
    }

    /**
     * The key and value names below come as a pair, and both follow the same flag, so they always
     * belong to one name set.
     */
    public static String getTransferKeyName() {
        if (FeatureFlags.isOplus) {
            return "com.oplus.epona.Dispatcher.TRANSFER_KEY";
        }

        return (String) getHeytapTransferKeyName();
    }

    private static Object getHeytapTransferKeyName() {
        return HeytapNames.getTransferKeyName();
    }

    public static String getTransferValueName() {
        if (FeatureFlags.isOplus) {
            return "com.oplus.epona.Dispatcher.TRANSFER_VALUE";
        }

        return (String) getHeytapTransferValueName();
    }

    private static Object getHeytapTransferValueName() {
        return HeytapNames.getTransferValueName();
    }

    private static Object getEmptyValue() {
        return "";
    }
}
