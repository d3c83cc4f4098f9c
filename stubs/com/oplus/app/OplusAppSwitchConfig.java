package com.oplus.app;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the vendor system API's app-switch config: the activities (TYPE_ACTIVITY) and
 * packages (TYPE_PACKAGE) an observer wants to hear about.
 */
public class OplusAppSwitchConfig {
    public static final int TYPE_ACTIVITY = 1;
    public static final int TYPE_PACKAGE = 2;

    private final Map<Integer, List<String>> names = new HashMap<>();

    public void addAppConfig(int type, List<String> list) {
        names.computeIfAbsent(type, t -> new ArrayList<>()).addAll(list);
    }

    boolean watches(int type, String name) {
        List<String> list = names.get(type);
        return name != null && list != null && list.contains(name);
    }
}
