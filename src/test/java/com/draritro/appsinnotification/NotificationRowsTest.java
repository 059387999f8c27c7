/*
 * Builds the notification rows straight from the settings through HomeFragment.setupNotification,
 * then checks the posted Notification objects: channel, flags, small icon, and the views returned
 * by TestApps.shown. setUp fills the first row's three slots with an installed app, the All Apps
 * entry and an Add New entry. The tests click these slots to see which activity each one starts.
 * Each test changes a setting, calls rebuild and reads the row again, so every check sees a row
 * built from the latest settings.
 */
package com.draritro.appsinnotification;

import static com.draritro.appsinnotification.TestApps.MAIL;
import static com.draritro.appsinnotification.TestApps.app;
import static com.draritro.appsinnotification.TestApps.row;
import static com.draritro.appsinnotification.TestApps.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The notification rows: what they show and where their slots lead. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NotificationRowsTest {

    SharedPreferences prefs;

    @Before
    public void setUp() {
        TestApps.install(MAIL, "Mail");
        prefs = myApplication.mysettings;
        // Three apps per row, so slots 1 to 3 show and slot 4 is hidden. The second layout's first
        // slot is filled too, but that row is posted only once isSecondRowEnable is set.
        prefs.edit().putInt(HomeFragment.KEY_APPS_PER_ROW, 3)
                .putString("img1Not_appselected", MAIL).putString("img1Not_resultselectedpackagelabel", "Mail")
                .putString("img2Not_appselected", "All Apps").putString("img2Not_resultselectedpackagelabel", "All Apps")
                .putString("img3Not_appselected", "Add New").putString("img3Not_resultselectedpackagelabel", "Add New")
                .putString("img1Notnotification_second_layout_appselected", "Add New").commit();
    }

    /**
     * Rebuilds both rows from the current settings, the main layout first and then the second.
     */
    static void rebuild() {
        HomeFragment.setupNotification(app(), "notification_layout");
        HomeFragment.setupNotification(app(), "notification_second_layout");
    }

    /**
     * Clicks one slot and pops the next activity the application was asked to start, or null when
     * the click started none.
     */
    static Intent tap(View row, int slot) {
        row.findViewById(slot).performClick();
        return shadowOf(app()).getNextStartedActivity();
    }

    @Test
    public void rowShowsFirstSlotsOnChannelAndSlotsOpenAppGridOrThisApp() {
        rebuild();
        Notification first = row(HomeFragment.KEY_NOTIFICATION_ID);
        assertEquals(NotificationUtils.ANDROID_CHANNEL_ID, first.getChannelId());
        // The channel hides the row from the lock screen, and the ongoing flag keeps the user from
        // swiping it away.
        assertEquals(Notification.VISIBILITY_SECRET, NotificationUtils.getManager().getNotificationChannel(NotificationUtils.ANDROID_CHANNEL_ID).getLockscreenVisibility());
        assertTrue((first.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        // There is no second row, since setUp does not set isSecondRowEnable.
        assertNull(row(HomeFragment.KEY_NOTIFICATION_ID_2));

        View shown = shown(first);
        assertEquals(View.VISIBLE, shown.findViewById(R.id.view3Not).getVisibility());
        assertEquals(View.GONE, shown.findViewById(R.id.view4Not).getVisibility());
        assertEquals("Mail", ((TextView) shown.findViewById(R.id.txt1Not)).getText().toString());
        // The Mail slot launches by package, the All Apps slot opens allAppsGridActivity, and the
        // Add New slot opens GuillotineActivity.
        assertEquals(MAIL, tap(shown, R.id.img1Not).getPackage());
        assertEquals(allAppsGridActivity.class.getName(), tap(shown, R.id.img2Not).getComponent().getClassName());
        assertEquals(GuillotineActivity.class.getName(), tap(shown, R.id.img3Not).getComponent().getClassName());

        // The All Apps grid is built on its own and its cells are scanned for the one labelled
        // Mail. If no cell has that label, mailCell stays null and the test fails at the click.
        allAppsGridActivity grid = Robolectric.buildActivity(allAppsGridActivity.class).setup().get();
        GridView gridView = (GridView) grid.findViewById(R.id.gridApps);
        View mailCell = null;
        for (int i = 0; i < gridView.getAdapter().getCount(); i++) {
            View cell = gridView.getAdapter().getView(i, null, gridView);
            if ("Mail".equals(((TextView) cell.findViewById(R.id.txtAppNameLauncher)).getText().toString())) mailCell = cell;
        }
        mailCell.performClick();
        assertEquals(MAIL, shadowOf(grid).getNextStartedActivity().getPackage());
        // After Mail is uninstalled, the same cell starts nothing instead of launching the missing
        // package.
        shadowOf(app().getPackageManager()).deletePackage(MAIL);
        mailCell.performClick();
        assertNull(shadowOf(grid).getNextStartedActivity());
    }

    @Test
    public void slotOfAnUninstalledAppShowsAddNewAndOpensThisApp() {
        // A package that is not installed falls back to the Add New label and target, in the
        // notification row and in the home preview alike.
        prefs.edit().putString("img1Not_appselected", "com.example.gone").commit();
        rebuild();
        View shown = shown(row(HomeFragment.KEY_NOTIFICATION_ID));
        assertEquals("Add New", ((TextView) shown.findViewById(R.id.txt1Not)).getText().toString());
        assertEquals(GuillotineActivity.class.getName(), tap(shown, R.id.img1Not).getComponent().getClassName());

        GuillotineActivity activity = TestApps.start();
        prefs.edit().putString("img1_appselected", "com.example.gone").putString("img1_resultselectedpackagelabel", "Gone").commit();
        TestApps.home(activity).setUpUIRow(activity);
        assertEquals("Add New", ((TextView) activity.findViewById(R.id.txt1)).getText().toString());
    }

    @Test
    public void labelsColoursStatusIconAndClearableFollowTheSettings() {
        prefs.edit().putInt(HomeFragment.KEY_NOT_BACKGROUND_COLOR, Color.RED).putInt(HomeFragment.KEY_ICON_LABEL_COLOR, Color.BLUE).commit();
        rebuild();
        Notification first = row(HomeFragment.KEY_NOTIFICATION_ID);
        View shown = shown(first);
        // The background colour lands on viewTop as a ColorDrawable, and the label colour goes to
        // the text.
        assertEquals(Color.RED, ((ColorDrawable) shown.findViewById(R.id.viewTop).getBackground()).getColor());
        assertEquals(Color.BLUE, ((TextView) shown.findViewById(R.id.txt1Not)).getCurrentTextColor());
        assertEquals(R.drawable.ic_not_icon_small, first.getSmallIcon().getResId());

        // Hiding the app name hides the label, and hiding the status icon swaps the small icon for
        // a transparent drawable. A clearable row drops the ongoing flag and gains auto-cancel.
        prefs.edit().putBoolean(HomeFragment.KEY_SHOW_APP_NAME, false).putBoolean(HomeFragment.KEY_HIDE_STATUS_ICON, true)
                .putBoolean(HomeFragment.KEY_IS_CLEARABLE, true).commit();
        rebuild();
        first = row(HomeFragment.KEY_NOTIFICATION_ID);
        assertEquals(View.GONE, shown(first).findViewById(R.id.txt1Not).getVisibility());
        assertEquals(R.drawable.fulltransparent, first.getSmallIcon().getResId());
        assertEquals(0, first.flags & Notification.FLAG_ONGOING_EVENT);
        assertTrue((first.flags & Notification.FLAG_AUTO_CANCEL) != 0);
    }

    @Test
    public void iconSitsOnTheLayerShapeOnlyWhileTheLayerIsOn() {
        prefs.edit().putInt(HomeFragment.KEY_ICON_LAYER_COLOR, Color.GREEN).commit();
        // The shared shape must take up the new layer colour before the row is built, or the layer
        // keeps its old colour.
        myApplication.setCurrentShapeColor();
        rebuild();
        Bitmap layered = ((BitmapDrawable) ((ImageView) shown(row(HomeFragment.KEY_NOTIFICATION_ID)).findViewById(R.id.img3Not)).getDrawable()).getBitmap();
        // Slot 3 holds Add New. With the layer on, the centre pixel four rows down is expected to
        // be green; with the layer off, the centre pixel one row down is expected not to be green.
        assertEquals(Color.GREEN, layered.getPixel(layered.getWidth() / 2, 4));

        prefs.edit().putBoolean(HomeFragment.KEY_ICON_IS_APPLY_LAYER, false).commit();
        rebuild();
        Bitmap plain = ((BitmapDrawable) ((ImageView) shown(row(HomeFragment.KEY_NOTIFICATION_ID)).findViewById(R.id.img3Not)).getDrawable()).getBitmap();
        assertTrue(plain.getPixel(plain.getWidth() / 2, 1) != Color.GREEN);
    }

    @Test
    public void secondRowOnlyWhenEnabledAndTheMenuSwitchCancelsOrRebuildsBoth() {
        prefs.edit().putBoolean("isSecondRowEnable", true).commit();
        rebuild();
        assertNotNull(row(HomeFragment.KEY_NOTIFICATION_ID_2));

        GuillotineActivity activity = TestApps.start();
        CompoundButton onOff = (CompoundButton) activity.findViewById(R.id.switchAppOn);
        // Unchecking the menu switch cancels both rows. Checking it posts both again, the second
        // because isSecondRowEnable is still set.
        onOff.setChecked(false);
        assertNull(row(HomeFragment.KEY_NOTIFICATION_ID));
        assertNull(row(HomeFragment.KEY_NOTIFICATION_ID_2));
        onOff.setChecked(true);
        assertNotNull(row(HomeFragment.KEY_NOTIFICATION_ID));
        assertNotNull(row(HomeFragment.KEY_NOTIFICATION_ID_2));
    }
}
