package com.heytap.webpro.preload.res;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The products whose offline packages were set up in this process.
 */
public final class PreloadResInitManager {
    private final Set<String> mProductCodes = ConcurrentHashMap.newKeySet();

    private static final class Holder {
        private static final PreloadResInitManager INSTANCE = new PreloadResInitManager();
    }

    public static PreloadResInitManager getInstance() {
        return Holder.INSTANCE;
    }

    public boolean isInit(String productCode) {
        return mProductCodes.contains(productCode);
    }

    public void addProductCode(String productCode) {
        mProductCodes.add(productCode);
    }
}
