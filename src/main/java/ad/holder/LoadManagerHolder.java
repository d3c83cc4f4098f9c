/*
 * Static slot holding the shared LorveviaLoadManager for callers to read.
 */
package ad.holder;

import com.lorvevia.union.ad.sdk.LorveviaLoadManager;

/**
 * 持有MampodLoadManager的单例
 */
public class LoadManagerHolder {
    public static LorveviaLoadManager loadManager;
}
