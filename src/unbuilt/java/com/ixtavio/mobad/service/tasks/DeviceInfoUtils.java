package com.ixtavio.mobad.service.tasks;

import android.app.ActivityManager;
import android.content.Context;
import android.os.StatFs;
import android.provider.Settings;

import com.omes.scorpion.OmasStub;
import com.ixtavio.mobad.provider.record.CookieData;

import java.io.File;
import java.io.FileFilter;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

// Method bodies are resolved at runtime by OmasStub through their numeric index.
public class DeviceInfoUtils {
    private static CookieData cookieData = null;
    /**
     * The filter passes itself, not the enclosing class, as the first argument, so the index-30
     * body receives the filter instance along with the candidate file.
     */
    private static final FileFilter fileFilter = new FileFilter() {

        @Override
        public boolean accept(File pathname) {
            return OmasStub.omasBoolean(30, new Object[]{this, pathname});
        }
    };

    /**
     * Each method forwards to a fixed index. The index and the order of the Object[] elements must
     * match the body registered for it, or the call reaches the wrong body or misreads its
     * arguments.
     */
    public static final ActivityManager.MemoryInfo getMemoryInfo(Context context) {
        return (ActivityManager.MemoryInfo) OmasStub.omasObject(13, new Object[]{context});
    }

    public static final StatFs getStatFs() {
        return (StatFs) OmasStub.omasObject(14, new Object[0]);
    }

    public static final String matrixToString(float[][] matrix) {
        return (String) OmasStub.omasObject(15, new Object[]{matrix});
    }

    /**
     * Primitive arguments are boxed before forwarding. The cast of the result is unchecked, so a
     * body returning another type fails here with ClassCastException.
     */
    public static HashMap<String, String> buildInfoMap(Context context, boolean isReportIpAddr, int status) {
        return (HashMap) OmasStub.omasObject(16, new Object[]{context, Boolean.valueOf(isReportIpAddr), Integer.valueOf(status)});
    }

    /**
     * The two overloads differ only in the declared map type. A HashMap argument binds at compile
     * time to this index-17 overload, and any other Map binds to index 18.
     */
    public static final void addInfoToMap(Context context, HashMap<String, String> map) {
        OmasStub.omasVoid(17, new Object[]{context, map});
    }

    public static final void addInfoToMap(Context context, Map<String, String> map) {
        OmasStub.omasVoid(18, new Object[]{context, map});
    }

    public static final int getNetworkType(Context context) {
        return OmasStub.omasInt(19, new Object[]{context});
    }

    public static final long getElapsedTime() {
        return OmasStub.omasLong(20, new Object[0]);
    }

    public static final int getCpuCount() {
        return OmasStub.omasInt(21, new Object[0]);
    }

    public static final String getDeviceId(Context context) {
        return (String) OmasStub.omasObject(22, new Object[]{context});
    }

    private static String getImei(Context context) {
        return (String) OmasStub.omasObject(23, new Object[]{context});
    }

    private static String getMacAddress(Context context) {
        return (String) OmasStub.omasObject(24, new Object[]{context});
    }

    private static String getSerialNumber(Context context) {
        return (String) OmasStub.omasObject(25, new Object[]{context});
    }

    private static CookieData getCookieData(Context context) {
        return (CookieData) OmasStub.omasObject(26, new Object[]{context});
    }

    private static CookieData createCookieData(Context context) throws NoSuchAlgorithmException {
        return (CookieData) OmasStub.omasObject(27, new Object[]{context});
    }

    private static String getUserAgent(Context context) {
        return (String) OmasStub.omasObject(28, new Object[]{context});
    }

    private static final int getScreenOffTimeout(Context context) throws Settings.SettingNotFoundException {
        return OmasStub.omasInt(29, new Object[]{context});
    }
}
