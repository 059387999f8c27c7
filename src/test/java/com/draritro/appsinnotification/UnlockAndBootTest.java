/*
 * Checks what the paid unlock gates. Locked settings lead to the unlock fragment, and a failed
 * purchase leaves the app locked. A partner app present at start unlocks the app only in April and
 * May. At boot the notification rows are rebuilt only when the unlock and both settings are on.
 * The boot helper sends the broadcast, skips the database sync service that starts alongside, runs
 * the notification service by hand and polls for its stop, because that service finishes off the
 * test thread.
 */
package com.draritro.appsinnotification;

import static com.draritro.appsinnotification.TestApps.app;
import static com.draritro.appsinnotification.TestApps.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Locked options, purchases, the partner-app unlock, and the rows rebuilt at boot. */
@RunWith(RobolectricTestRunner.class)
public class UnlockAndBootTest {

    @Test
    public void lockedOptionsOpenTheUnlockScreenAndBuyingAnswersUnpaid() {
        // Each locked option is tried from a fresh settings screen, because the first click has
        // already replaced the container with the unlock fragment.
        GuillotineActivity activity = SettingsTest.startSettings();
        SettingsTest.click(activity, R.id.viewSecondRow);
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.container) instanceof unlockFragment);
        // Clicking a locked option must not switch it on.
        assertFalse(myApplication.mysettings.getBoolean(SettingFragment.KEY_IS_SECOND_ROW_ENABLE, false));

        // The store answers unpaid by default, so buying shows the failure toast and neither
        // unlock flag changes.
        activity.findViewById(R.id.btnUnlock).performClick();
        assertEquals("Purchase not completed", ShadowToast.getTextOfLatestToast());
        assertFalse(myApplication.isUnlocked());
        assertFalse(myApplication.isRealUnlock());

        activity = SettingsTest.startSettings();
        SettingsTest.click(activity, R.id.chkStartOnRestart);
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.container) instanceof unlockFragment);
        activity = SettingsTest.startSettings();
        SettingsTest.click(activity, R.id.viewTipUs);
        // Tipping also goes through the unpaid store, so the tip flag stays unset and the app
        // stays locked.
        assertFalse(myApplication.mysettings.getBoolean("istipgiven", false));
        assertFalse(myApplication.isUnlocked());
    }

    @Test
    public void partnerAppUnlocksAtStartOnlyWhileInstalledInItsMonths() {
        // Without the partner app, the start leaves the app locked; this is the baseline for the
        // second start.
        TestApps.start();
        assertFalse(myApplication.isUnlocked());

        TestApps.install("com.devappers.appgratuitaV2", "AppGratuita");
        TestApps.start();
        // The expectation follows the real clock: the test expects an unlock in April or May and
        // none in other months. Calendar months are zero-based constants, so they are compared by
        // name, not by number.
        int month = Calendar.getInstance().get(Calendar.MONTH);
        boolean offerMonth = month == Calendar.APRIL || month == Calendar.MAY;
        assertEquals(offerMonth, myApplication.isUnlocked());
        assertEquals(offerMonth, myApplication.isRealUnlock());
    }

    /** Boots: the receiver's service intent, run to its end. */
    static void boot() throws InterruptedException {
        app().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        TestApps.idle();
        // The receiver may start the database sync service first; those intents are skipped until
        // the notification service's intent comes up. If that service never starts, the loop
        // reaches a null intent and the test fails.
        Intent started = shadowOf(app()).getNextStartedService();
        while (started.getComponent().getClassName().endsWith("DBManageService")) started = shadowOf(app()).getNextStartedService();
        assertEquals(startNotificationService.class.getName(), started.getComponent().getClassName());
        // The service is started by hand with start id 1 and is expected to stop itself once its
        // work is done.
        Robolectric.buildService(startNotificationService.class, started).create().startCommand(0, 1);
        Intent stopped = null;
        // Polls up to 600 times at 50 ms, about 30 seconds, for the stop.
        for (int i = 0; i < 600 && stopped == null; i++) {
            Thread.sleep(50);
            stopped = shadowOf(app()).getNextStoppedService();
        }
        assertNotNull("the service never stopped", stopped);
    }

    @Test
    public void bootRebuildsTheRowsOnlyWhenReallyUnlockedStartOnRebootAndOn() throws Exception {
        SharedPreferences prefs = myApplication.mysettings;
        // Seeds one slot in each row and enables the second row, so a full rebuild has something
        // to post in both rows.
        prefs.edit().putString("img1Not_appselected", "Add New").putBoolean("isSecondRowEnable", true)
                .putString("img1Notnotification_second_layout_appselected", "Add New").commit();
        String[] gates = {SettingFragment.KEY_START_ON_REBOOT, HomeFragment.KEY_IS_APP_ON};
        for (String gate : gates) prefs.edit().putBoolean(gate, true).commit();
        // Both settings are on but nothing is bought, so no row may appear.
        boot();
        assertNull("locked", row(HomeFragment.KEY_NOTIFICATION_ID));
        TestApps.buyUnlock();
        // Each pass turns off exactly one setting and leaves the other on. For example, with
        // start-on-reboot off only the app-on flag is true, and boot must still post no row.
        for (String off : gates) {
            for (String gate : gates) prefs.edit().putBoolean(gate, !gate.equals(off)).commit();
            boot();
            assertNull(off, row(HomeFragment.KEY_NOTIFICATION_ID));
        }
        // With the unlock bought and both settings on, both rows are expected.
        for (String gate : gates) prefs.edit().putBoolean(gate, true).commit();
        boot();
        assertNotNull(row(HomeFragment.KEY_NOTIFICATION_ID));
        assertNotNull(row(HomeFragment.KEY_NOTIFICATION_ID_2));
    }
}
