/*
 * Builds the role-trial expiry dialog from a view model under Robolectric and shows it. It then
 * checks the title, the buy button's price label, the hidden second button, the countdown text and
 * that the close button dismisses the dialog. ShadowLooper.idleMainLooper runs the queued
 * main-thread work after show and again while waiting for the countdown.
 */
package com.wx.desktop.common.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.wx.desktop.common.R;
import com.wx.desktop.common.bean.RoleTrialDialogViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;


@RunWith(RobolectricTestRunner.class)
public class RoleTrialExpireTipDialogTest {

    @Test
    public void showsTheTrialOfferWithItsPriceAndCountsDown() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        RoleTrialDialogViewModel model = new RoleTrialDialogViewModel("Trial ended", "Role 7",
                R.string.buy_timelimit_role, 7, 1999, 2);
        // A 90-second countdown; the test only checks that formatted text containing a colon
        // appears, not its exact value.
        model.countDown = 90;

        RoleTrialExpireTipDialog dialog = RoleTrialExpireTipDialog.Companion.create(context, model);
        dialog.show();
        ShadowLooper.idleMainLooper();

        assertEquals("Trial ended", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        // The model's price 1999 is shown as 19.99, so the expected label is the buy string
        // formatted with the price divided by 100.
        assertEquals(context.getString(R.string.buy_timelimit_role, 19.99),
                ((Button) dialog.findViewById(R.id.float_dialog_main_btn)).getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.float_dialog_sub_btn).getVisibility());
        TextView countdown = dialog.findViewById(R.id.countdown_text);
        // The countdown text may be filled after a delay, so this waits up to 50 rounds of 20 ms
        // (about one second), idling the main looper each round and stopping as soon as text
        // appears.
        for (int i = 0; i < 50 && countdown.getText().length() == 0; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(countdown.getText().toString(), countdown.getText().toString().contains(":"));

        dialog.findViewById(R.id.close).performClick();
        assertTrue(!dialog.isShowing());
    }
}
