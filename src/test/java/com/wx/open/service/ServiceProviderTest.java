package com.wx.open.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import com.wx.desktop.api.wallpaper.IWallpaperApiProvider;
import com.wx.open.OpenTestApp;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.FutureTask;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ServiceProviderTest {
    private static final String AUTHORITY = "com.oplus.ipspace.service";

    /** Calls the provider as another app does: on a binder thread, while the main thread runs. */
    private static JSONObject call(String method, String args) throws Exception {
        FutureTask<Bundle> call = new FutureTask<>(() ->
                RuntimeEnvironment.getApplication().getContentResolver().call(AUTHORITY, method, args, null));
        new Thread(call).start();
        while (!call.isDone()) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return new JSONObject(call.get().getString("responseResult"));
    }

    private static void callerIs(String pkg) {
        shadowOf(Robolectric.setupContentProvider(ServiceProvider.class, AUTHORITY)).setCallingPackage(pkg);
    }

    @Test
    public void callerWithoutPackageIsRefusedWithTheMappedCode() throws Exception {
        callerIs("");
        assertEquals(40008, call("getCta", null).getInt("code"));
    }

    @Test
    public void theThemeStoresCtaStateIsKeptAndReadBack() throws Exception {
        callerIs("com.heytap.themestore");

        assertEquals(20000, call("setCta", "{\"themeCtaState\":true}").getInt("code"));
        JSONObject cta = call("getCta", null);

        assertEquals(20000, cta.getInt("code"));
        assertTrue(new JSONObject(cta.getString("msg")).getBoolean("ctaState"));
        assertEquals(40008, call("setCta", "").getInt("code"));
        assertEquals(50001, call("noSuchMethod", null).getInt("code"));
    }

    @Test
    public void setFeatureCopiesTheRoleZipFromItsUriAndTurnsWallpaperAndPendantOn() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        List<String> wallpaper = new CopyOnWriteArrayList<>();
        Map<Integer, String> keys = new HashMap<>();
        OpenTestApp.install();
        OpenTestApp.routes.put("/wallpaper/wallpaper_provider", Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{IWallpaperApiProvider.class}, (p, m, a) -> {
                    switch (m.getName()) {
                        case "updateRoleState": keys.put((Integer) a[0], (String) a[1]); return null;
                        case "getWallpaperPath": return keys.get(a[0]);
                        case "setWallpaper": wallpaper.add("setWallpaper " + a[1] + " " + a[2]); return null;
                        default: return m.getReturnType() == boolean.class ? Boolean.FALSE : null;
                    }
                }));
        ShadowSettings.setCanDrawOverlays(true);
        callerIs("com.heytap.themestore");
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            for (String name : new String[]{"wallpaper/video/intro.mp4", "Pendant/pendant.json"}) {
                out.putNextEntry(new ZipEntry(name));
                out.write(new byte[64]);
                out.closeEntry();
            }
        }
        Uri source = Uri.parse("content://com.heytap.themestore.files/roles/1001.zip");
        shadowOf(context.getContentResolver()).registerInputStream(source, new ByteArrayInputStream(zip.toByteArray()));

        JSONObject result = call("setFeature", "{\"accountId\":1,\"openId\":\"o\",\"roleId\":1001,\"roleVersion\":3,"
                + "\"wallpaper\":1,\"sourcePath\":\"" + source + "\",\"sct\":\"0123456789abcdef,fedcba9876543210\"}");

        assertEquals(result.toString(), 20000, result.getInt("code"));
        assertEquals("Set successfully", result.getJSONObject("data").getString("toast"));
        File role = new File(context.getExternalFilesDir(null), "1001");
        assertTrue(new File(role, "wallpaper/video/intro.mp4").isFile());
        assertFalse(new File(role, "1001.zip").exists());
        assertEquals(List.of("setWallpaper 1001 true"), wallpaper);
        assertTrue(OpenTestApp.pendant.toString(), OpenTestApp.pendant.contains("notifyPendantState 1001 SdkApi launchPendant"));
    }
}
