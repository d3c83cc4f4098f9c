/*
 * Checks that choosing a role's wallpaper starts it only when that role's scene files exist.
 * Before each test, role 1's files are written, role 1 is chosen and the main process is started.
 */
package com.wx.desktop.wallpaper;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.oplus.ipspace.AppProcesses;
import com.wx.desktop.api.wallpaper.IWallpaperApiProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


@RunWith(RobolectricTestRunner.class)
public class WallpaperProviderTest {

    @Before
    public void setUp() throws Exception {
        WallpaperRoleFiles.install();
        AppProcesses.startMain();
    }

    @Test
    public void settingTheRolesWallpaperMakesItRunning() throws Exception {
        IWallpaperApiProvider provider = IWallpaperApiProvider.ProviderLoader.getProvider();
        assertFalse(provider.isRunning());

        // Role 1 has files on disk, so the provider's running flag turns true after the main
        // looper runs the scene's loads.
        provider.setWallpaper(RuntimeEnvironment.getApplication(), 1, false, 1);

        WallpaperRoleFiles.waitFor(provider::isRunning);
        assertTrue(provider.observeWallpaperState().blockingGet());
    }

    @Test
    public void aRoleWithoutWallpaperFilesIsNotSet() throws Exception {
        IWallpaperApiProvider provider = IWallpaperApiProvider.ProviderLoader.getProvider();

        provider.setWallpaper(RuntimeEnvironment.getApplication(), 2, false, 1);

        // A fixed pause rather than polling, because the expected result is that nothing changes
        // and there is no condition to wait for.
        Thread.sleep(300);
        assertFalse(provider.isRunning());
    }
}
