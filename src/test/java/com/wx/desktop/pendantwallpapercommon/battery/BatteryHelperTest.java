/*
 * Checks that BatteryHelper reads charge state from the sticky ACTION_BATTERY_CHANGED broadcast.
 * USB power at 20 of 100 reads as charging by USB and low power. Unplugged at 21 of 100 reads as
 * neither.
 */
package com.wx.desktop.pendantwallpapercommon.battery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BatteryHelperTest {

    @Test
    public void theStickyBatteryBroadcastGivesPlugTypeAndLowPower() {
        Application app = RuntimeEnvironment.getApplication();
        // Level 20 on scale 100 is 20%. The second broadcast below uses 21%, so the pair brackets
        // the low-power boundary.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_USB)
                .putExtra(BatteryManager.EXTRA_LEVEL, 20).putExtra(BatteryManager.EXTRA_SCALE, 100));

        BatteryChargeInfo2 info = BatteryHelper.getInstance().readChargeInfo(app);

        assertTrue(info.isCharging);
        assertEquals(ChargeAction.CHARGE_USB, info.chargeType);
        assertTrue(info.isLowPower);

        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_PLUGGED, 0)
                .putExtra(BatteryManager.EXTRA_LEVEL, 21).putExtra(BatteryManager.EXTRA_SCALE, 100));

        // The newer sticky broadcast replaces the first, so this read sees the unplugged 21%
        // state. With the first read, this places the low-power boundary between 20% and 21%.
        info = BatteryHelper.getInstance().readChargeInfo(app);

        assertFalse(info.isCharging);
        assertFalse(info.isLowPower);
    }
}
