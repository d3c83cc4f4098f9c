package com.heytap.webpro.core;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Page styles (such as "vip") and the fragment class that shows pages of that style. A style
 * registered again is shown by the class registered last.
 */
public final class StyleRegister {
    private static final Map<String, Class<? extends WebProFragment>> FRAGMENTS = new ConcurrentHashMap<>();

    private StyleRegister() {
    }

    public static void registerFragment(String style, Class<? extends WebProFragment> fragment) {
        FRAGMENTS.put(style, fragment);
    }

    public static Class<? extends WebProFragment> getFragment(String style) {
        return style == null ? null : FRAGMENTS.get(style);
    }
}
