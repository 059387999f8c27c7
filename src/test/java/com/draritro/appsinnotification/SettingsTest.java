/*
 * Drives the settings screen, reached through the menu button and its settings item. It checks
 * what each row writes to myApplication.mysettings, which rows post or cancel the second
 * notification, and which intents the link rows start. Themes are picked from a list dialog by
 * position, and each theme's colours, shape and layer flag are compared with colour resources
 * named after the theme. The last test stores promoted apps through AppMaster and checks that the
 * home banner and the settings cards show them until TestApps.buyUnlock, after which both are
 * gone.
 */
package com.draritro.appsinnotification;

import static com.draritro.appsinnotification.TestApps.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.draritro.marketinglibrary.data.AppMaster;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The settings screen: its rows and checkboxes, themes, reset, links, promoted apps. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Opens settings the way a user does: the menu button, then the settings item, then an idle so
     * the fragment is in place.
     */
    static GuillotineActivity startSettings() {
        GuillotineActivity activity = TestApps.start();
        activity.findViewById(R.id.btnOpenMenu).performClick();
        activity.findViewById(R.id.menuSettings).performClick();
        TestApps.idle();
        return activity;
    }

    /**
     * Clicks a view and pops the next activity started from this activity, or null when the click
     * started none.
     */
    static Intent click(GuillotineActivity activity, int view) {
        activity.findViewById(view).performClick();
        TestApps.idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Casts the newest dialog to the support AlertDialog, so the clicked view must open that kind
     * of dialog.
     */
    static AlertDialog dialogOf(GuillotineActivity activity, int view) {
        activity.findViewById(view).performClick();
        TestApps.idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static void pickTheme(GuillotineActivity activity, int position) {
        ListView themes = dialogOf(activity, R.id.viewTheme).getListView();
        // The item view is built fresh from the adapter, and the position doubles as the row id.
        themes.performItemClick(themes.getAdapter().getView(position, null, themes), position, position);
        TestApps.idle();
    }

    @Test
    public void everyRowActsAndResetKeepsUnlockAndStartOnReboot() {
        SharedPreferences prefs = myApplication.mysettings;
        // Unlocking first lets the test check later that reset keeps the unlock.
        TestApps.buyUnlock();
        GuillotineActivity activity = startSettings();

        click(activity, R.id.viewSecondRow);
        assertTrue(((CheckBox) activity.findViewById(R.id.chkSecondRow)).isChecked());
        assertNotNull(row(HomeFragment.KEY_NOTIFICATION_ID_2));
        click(activity, R.id.chkStartOnRestart);
        assertTrue(prefs.getBoolean(SettingFragment.KEY_START_ON_REBOOT, false));
        click(activity, R.id.viewHideFromLockScreen);
        // Both flags start on, so one click turns each off. The default of true in the assert
        // makes the check fail if nothing was written.
        assertFalse(prefs.getBoolean(SettingFragment.KEY_HIDE_FROM_LOCKSCREEN, true));
        click(activity, R.id.viewEnableWheelColorPicker);
        assertFalse(prefs.getBoolean(SettingFragment.KEY_WHEEL_COLOR_PICKER, true));
        pickTheme(activity, 4);
        assertEquals(4, prefs.getInt(SettingFragment.KEY_THEME, -1));

        // Reset keeps the unlock and the start-on-reboot choice, removes the theme and second-row
        // keys, and cancels the second row.
        dialogOf(activity, R.id.viewResetToDefault).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApps.idle();
        assertTrue(prefs.getBoolean("isappunlocked", false));
        assertTrue(prefs.getBoolean(SettingFragment.KEY_START_ON_REBOOT, false));
        assertFalse(prefs.contains(SettingFragment.KEY_THEME));
        assertFalse(prefs.contains(SettingFragment.KEY_IS_SECOND_ROW_ENABLE));
        assertNull(row(HomeFragment.KEY_NOTIFICATION_ID_2));

        // Share and suggestions open choosers, so the real intent is read from EXTRA_INTENT.
        Intent share = click(activity, R.id.viewShare).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=com.draritro.appsinnotification"));
        assertEquals("market://details?id=com.draritro.appsinnotification", click(activity, R.id.viewRate).getDataString());
        assertTrue(prefs.getBoolean("isRateclicked", false));
        Intent mail = click(activity, R.id.viewSuggestions).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", mail.getType());
        assertTrue(click(activity, R.id.viewMoreApps).getDataString().startsWith("market://search"));
        assertEquals("Version 1.0", ((TextView) activity.findViewById(R.id.txtVersion)).getText().toString());
    }

    @Test
    public void eachThemeWritesItsColoursShapeAndLayer() {
        // Theme names in list order, used to look up theme_<name>_back_color and
        // theme_<name>_label_color, next to the layer shape each theme is expected to store. For
        // example, position 4, retro, stores shape 1.
        String[] names = {"ss", "htc", "tuffs", "android", "retro", "intex", "think", "baueria", "techno"};
        int[] shapes = {0, 0, 0, 0, 1, 2, 0, 3, 4};
        GuillotineActivity activity = startSettings();
        SharedPreferences prefs = myApplication.mysettings;
        for (int i = 0; i < names.length; i++) {
            // The icon pack is switched on before every pick, so the last check shows that each
            // theme turns it off.
            prefs.edit().putBoolean(HomeFragment.KEY_IS_ICON_PACK_ACTIVE, true).commit();
            pickTheme(activity, i);
            int back = activity.getResources().getIdentifier("theme_" + names[i] + "_back_color", "color", activity.getPackageName());
            int label = activity.getResources().getIdentifier("theme_" + names[i] + "_label_color", "color", activity.getPackageName());
            assertEquals(activity.getResources().getColor(back), prefs.getInt(HomeFragment.KEY_NOT_BACKGROUND_COLOR, 0));
            assertEquals(activity.getResources().getColor(label), prefs.getInt(HomeFragment.KEY_ICON_LABEL_COLOR, 0));
            assertEquals(shapes[i], prefs.getInt(HomeFragment.KEY_ICON_LAYER_SHAPE, -1));
            // Every theme except position 6, think, turns the layer on.
            assertEquals(i != 6, prefs.getBoolean(HomeFragment.KEY_ICON_IS_APPLY_LAYER, false));
            assertFalse(prefs.getBoolean(HomeFragment.KEY_IS_ICON_PACK_ACTIVE, true));
        }
    }

    /**
     * Saves a promoted app with a name, a description built from that name, and a package as its
     * domain.
     */
    static void store(String name, String domain) {
        AppMaster app = new AppMaster();
        app.setKEY_NAME(name);
        app.setKEY_DESCRIPTION(name + " does things");
        app.setKEY_APP_DOMAIN(domain);
        AppMaster.addApp(app, TestApps.app());
    }

    @Test
    public void promotedCardsAndHomeBannerShowTheStoredAppsUntilUnlocked() {
        store("Sky Map", "com.example.sky");
        store("Tide Table", "com.example.tide");
        GuillotineActivity activity = TestApps.start();
        String banner = ((TextView) activity.findViewById(R.id.txtAdsAppName)).getText().toString();
        // The banner may show either stored app, so both names are accepted.
        assertTrue(banner.equals("Sky Map") || banner.equals("Tide Table"));
        Intent install = click(activity, R.id.btnAdsInstall);
        assertTrue(install.getDataString().startsWith("market://details?id=com.example."));

        activity.findViewById(R.id.btnOpenMenu).performClick();
        activity.findViewById(R.id.menuSettings).performClick();
        TestApps.idle();
        String first = ((TextView) activity.findViewById(R.id.txtAds1AppName)).getText().toString();
        String second = ((TextView) activity.findViewById(R.id.txtAds2AppName)).getText().toString();
        // The set has only two members exactly when both card names are among the two stored
        // names.
        assertEquals(2, new java.util.HashSet<>(java.util.Arrays.asList(first, second, "Sky Map", "Tide Table")).size());

        // After the unlock, the ad section in settings and the home banner are both gone.
        TestApps.buyUnlock();
        activity = startSettings();
        assertEquals(View.GONE, activity.findViewById(R.id.viewAds).getVisibility());
        activity.findViewById(R.id.btnOpenMenu).performClick();
        activity.findViewById(R.id.menuHome).performClick();
        TestApps.idle();
        assertEquals(View.GONE, activity.findViewById(R.id.viewAppBrainAdBanner1).getVisibility());
    }
}
