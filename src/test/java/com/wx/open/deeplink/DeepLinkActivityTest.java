/*
 * Drives DeepLinkActivity under Robolectric with VIEW intents of its own scheme and checks where
 * each link path leads. An outLink starts NewBathMosActivity with the referer and swl extras, and
 * set_wallpaper opens the system live wallpaper screen for a stored pending request. A web link is
 * forwarded as the same link under the oaps scheme with ipSpaceIgnored=true added. The open helper
 * first checks that the manifest resolves the link to DeepLinkActivity, so every test also covers
 * the intent filter.
 */
package com.wx.open.deeplink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import com.wx.desktop.bathmos.ui.NewBathMosActivity;
import com.wx.desktop.common.util2.SpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Deep links of the app's own scheme, opened by another app after the user agreed to the privacy policy. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkActivityTest {
    /**
     * Shared by the helpers: installMarket adds to this application's shadowed package manager,
     * and open resolves intents against that same package manager.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void agreed() {
        // Runs before each test, so every link here is handled with consent already stored;
        // refusal is not covered.
        SpUtils.setCheckPolicy(true);
    }

    private DeepLinkActivity open(String link) {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        // Resolves against the declared intent filters before launching; resolveActivity returns
        // null when nothing matches, so a broken filter fails here rather than later.
        ResolveInfo declared = app.getPackageManager().resolveActivity(view, 0);
        assertEquals(DeepLinkActivity.class.getName(), declared.activityInfo.name);
        // setup() runs the activity through its start-up, so the routing in the activity is done
        // and its started intents are recorded before this returns.
        return Robolectric.buildActivity(DeepLinkActivity.class, view).setup().get();
    }

    @Test
    public void outLinkOpensTheMainScreenWithTheReferer() {
        DeepLinkActivity activity = open("oplus://ipspace.com/outLink?referer=theme_store&_SWL_=0");

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewBathMosActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("theme_store", started.getStringExtra("referer"));
        // The _SWL_ query value "0" comes back as the "swl" extra.
        assertEquals("0", started.getStringExtra("swl"));
        assertTrue(started.getBooleanExtra("isLaunchByOtherApp", false));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void setWallpaperOpensTheLiveWallpaperPreviewOfThePendingRequest() throws Exception {
        // The role 7 in the stored user info matches the pending request's role 7; the last
        // assertion reads 7 back as the stored role id.
        SpUtils.setUserAppInfo("{\"accountID\":1,\"roleID\":7}");
        SpUtils.savePendingWallpaperSetRequest(7, true);

        DeepLinkActivity activity = open("oplus://ipspace.com/set_wallpaper?referer=theme_store");
        // The preview is started asynchronously. The loop polls up to 100 times at 20 ms each
        // (about 2 s), idling the main looper so that posted work runs. If nothing starts, preview
        // stays null and the next assertion fails.
        ShadowActivity.IntentForResult preview = null;
        for (int i = 0; i < 100 && preview == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            preview = shadowOf(activity).getNextStartedActivityForResult();
        }

        assertNotNull(preview);
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, preview.intent.getAction());
        ComponentName service = preview.intent.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT);
        assertEquals("com.wx.desktop.wallpaper.LiveWallpaperService", service.getClassName());
        assertEquals(7, SpUtils.getRoleId());
    }

    @Test
    public void webGoesToTheMarketsPageAsAnOapsLink() {
        // Registers an activity for the oaps scheme before the link opens, so the forwarded intent
        // can resolve.
        installMarket();

        DeepLinkActivity activity = open("oplus://ipspace.com/web?referer=theme_store&u=https%3A%2F%2Fh5.example%2Fp%3Frole_id%3D7");

        Intent started = shadowOf(activity).getNextStartedActivity();
        // The query, including the still-encoded u address, is carried over unchanged; only the
        // scheme differs, and ipSpaceIgnored=true is appended last.
        assertEquals("oaps://ipspace.com/web?referer=theme_store&u=https%3A%2F%2Fh5.example%2Fp%3Frole_id%3D7&ipSpaceIgnored=true",
                started.getDataString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aWebLinkToAPageWhoseAddressHoldsTheSchemeKeepsThatAddress() {
        installMarket();

        // The encoded page address contains the same word as the link's scheme. The expected
        // result keeps that word, so only the scheme prefix may be rewritten, not every
        // occurrence.
        DeepLinkActivity activity = open("oplus://ipspace.com/web?referer=theme_store&u=https%3A%2F%2Fh5.oplus.example%2Fp");

        assertEquals("oaps://ipspace.com/web?referer=theme_store&u=https%3A%2F%2Fh5.oplus.example%2Fp&ipSpaceIgnored=true",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    /** The market app that opens oaps links. */
    private void installMarket() {
        ComponentName market = new ComponentName("com.heytap.market", "com.heytap.market.OapsActivity");
        // addActivityIfNotPresent leaves an existing entry in place, so calling this twice does no
        // harm.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(market);
        IntentFilter oaps = new IntentFilter(Intent.ACTION_VIEW);
        // CATEGORY_DEFAULT is needed because implicit intents passed to startActivity only match
        // filters that declare it.
        oaps.addCategory(Intent.CATEGORY_DEFAULT);
        oaps.addDataScheme("oaps");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(market, oaps);
    }
}
