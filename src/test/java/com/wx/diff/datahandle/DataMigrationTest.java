/*
 * Robolectric tests of the SDK's ServiceProvider commands, sent through ContentResolver.call with
 * a chosen calling package. A migration command from the theme store zips the requested role data
 * and hands it to the theme store's provider, which records the extras it receives in the static
 * applied queue. A caller other than the theme store is refused before anything is handed over.
 * The theme store's close command deletes the app's external role files but keeps the log folder.
 * setUp clears the queue and registers the theme store's provider before each test.
 */
package com.wx.diff.datahandle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import com.wx.desktop.api.wallpaper.IWallpaperApiProvider;
import com.wx.desktop.common.util2.SpUtils;
import com.wx.open.service.ServiceProvider;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/** Through the app's start and routes: the theme store asks the SDK provider to migrate the app's data; the roles go to it zipped. */
@RunWith(RobolectricTestRunner.class)
public class DataMigrationTest {
    /**
     * Authority the ServiceProvider is set up under; each command is sent to it.
     */
    private static final String SDK_AUTHORITY = "com.oplus.ipspace.service";
    /**
     * Package that the theme store's provider is registered under, and the calling package the SDK
     * accepts.
     */
    private static final String THEME_STORE = "com.heytap.themestore";
    /** What the theme store's provider is called with: "method arg extras". */
    static final LinkedBlockingQueue<Bundle> applied = new LinkedBlockingQueue<>();

    /** The theme store app's provider (another app). */
    public static class ThemeStore extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Bundle call(String method, String arg, Bundle extras) {
            // Only data_migration_apply calls are recorded; any other method gets an empty Bundle
            // and leaves the queue unchanged.
            if ("data_migration_apply".equals(method)) {
                applied.add(extras);
            }
            return new Bundle();
        }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Cleared because the queue is static and outlives each test instance.
        applied.clear();
        ProviderInfo info = new ProviderInfo();
        info.authority = ThemeProviderBridge.AUTHORITY;
        info.packageName = THEME_STORE;
        info.name = ThemeStore.class.getName();
        Robolectric.buildContentProvider(ThemeStore.class).create(info);
        // Registering the info with the package manager makes ThemeProviderBridge.AUTHORITY
        // resolve to THEME_STORE's provider.
        shadowOf(context.getPackageManager()).addOrUpdateProvider(info);
    }

    private JSONObject migrate(String caller, Bundle extras) throws Exception {
        return command("command_data_migration", caller, extras);
    }

    private JSONObject command(String command, String caller, Bundle extras) throws Exception {
        // The ServiceProvider is set up again for every command with caller as its calling
        // package, which decides whether the command is accepted.
        shadowOf(Robolectric.setupContentProvider(ServiceProvider.class, SDK_AUTHORITY)).setCallingPackage(caller);
        Bundle result = context.getContentResolver().call(SDK_AUTHORITY, command, null, extras);
        // The answer is JSON held in the responseResult string of the returned Bundle.
        return new JSONObject(result.getString("responseResult"));
    }

    @Test
    public void theShownRoleGoesToTheThemeStoreZippedWithoutTheDataNotAskedFor() throws Exception {
        // roleID 7 makes role 7 the one in use, which is_current_use reports.
        SpUtils.setUserAppInfo("{\"accountID\":1,\"roleID\":7}");
        File role = new File(context.getExternalFilesDir(null), "7");
        new File(role, "Pendant").mkdirs();
        new File(role, "wallpaper").mkdirs();
        Files.write(new File(role, "Pendant/role.ini").toPath(), "pendant".getBytes());
        Files.write(new File(role, "wallpaper/bg.png").toPath(), "wp".getBytes());
        Bundle extras = new Bundle();
        // Only the pendant data is asked for, so the wallpaper folder must stay out of the zip.
        extras.putInt("data_pendent", 1);
        // The key saved for role 7 is what arrives as s_k.
        IWallpaperApiProvider.get().saveVideoInfo(7, "key-7");

        assertEquals(20000, migrate(THEME_STORE, extras).getInt("code"));

        // The hand-over may come on another thread, so the test waits up to 10 seconds instead of
        // reading the queue once.
        Bundle handedOver = applied.poll(10, TimeUnit.SECONDS);
        assertNotNull("the theme store got the data", handedOver);
        org.json.JSONArray roles = new JSONObject(handedOver.getString("role_list")).getJSONArray("roles");
        JSONObject roleInfo = null;
        // roles may hold more than role 7; the loop keeps the entry whose role_id is "7".
        for (int i = 0; i < roles.length(); i++) {
            if ("7".equals(roles.getJSONObject(i).getString("role_id"))) {
                roleInfo = roles.getJSONObject(i);
            }
        }
        assertEquals("key-7", roleInfo.getString("s_k"));
        assertTrue(roleInfo.getBoolean("is_current_use"));
        // The zip is handed over as a content URI, not a file path.
        assertTrue(roleInfo.getJSONObject("file_zip").getString("uri").startsWith("content://"));
        List<String> names = new ArrayList<>();
        // The zip also stays at temp/7.zip under external files, which lets the test list its
        // entries.
        try (ZipFile zip = new ZipFile(new File(context.getExternalFilesDir(null), "temp/7.zip"))) {
            for (ZipEntry e : java.util.Collections.list(zip.entries())) {
                names.add(e.getName());
            }
        }
        // Entry names start with the role folder, and wallpaper/bg.png is absent because only the
        // pendant data was asked for.
        assertEquals(java.util.Collections.singletonList("7/Pendant/role.ini"), names);
    }

    @Test
    public void anotherAppThanTheThemeStoreIsRefused() throws Exception {
        Bundle extras = new Bundle();
        extras.putInt("data_pendent", 1);
        JSONObject answer = migrate("com.example.other", extras);
        assertEquals("pkg is not match", answer.getString("msg"));
        // A refused caller never reaches the theme store's provider.
        assertTrue(applied.isEmpty());
    }

    @Test
    public void theThemeStoresCloseCommandDeletesTheAppsFilesButTheLogs() throws Exception {
        File role = new File(context.getExternalFilesDir(null), "8");
        File logs = new File(context.getExternalFilesDir(null), "space_log");
        // The && makes a failed mkdirs of either folder fail the test here.
        assertTrue(new File(role, "Pendant").mkdirs() && logs.mkdirs());
        Files.write(new File(role, "Pendant/role.ini").toPath(), "pendant".getBytes());

        assertEquals(20000, command("command_close", THEME_STORE, new Bundle()).getInt("code"));

        // Files are deleted after the command answers, so the test polls up to 100 times at 50 ms,
        // about five seconds.
        for (int i = 0; i < 100 && role.exists(); i++) {
            Thread.sleep(50);
        }
        assertFalse(role.exists());
        assertTrue(logs.exists());
    }
}
