/*
 * Keeps one shared AdApiClient. The first call's application and app key create it, and later
 * calls return that instance and ignore their arguments; every call holds the class lock.
 */
package ad.server.api;

import android.app.Application;

public class AdApiClientHolder {
    public static volatile AdApiClient instance;

    public static AdApiClient getInstance(Application context, String appKey) {
        synchronized (AdApiClientHolder.class) {
            if (instance == null) {
                synchronized (AdApiClientHolder.class) {
                    if (instance == null) {
                        instance = new AdApiClient(context, appKey);
                    }
                }
            }
            return instance;
        }
    }
}
