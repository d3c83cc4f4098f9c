package com.heytap.basic.utils.system;

/**
 * Stand-in for the vendor's table of its OS build class, OS version method and ROM version
 * property names (held XOR-hidden in the vendor library; not reproduced). A device without the
 * vendor OS has none of them: each name here is empty, so the lookups in OSVersionUtil find
 * nothing and report version 0 and "".
 */
public final class SystemInfoXor8Provider {

    private SystemInfoXor8Provider() {
    }

    public static String clazzColorSysBuild() {
        return "";
    }

    public static String methodColorSysVersion() {
        return "";
    }

    public static String romVersionPropertyOPlusSystemName() {
        return "";
    }

    public static String romVersionPropertySystemName() {
        return "";
    }
}
