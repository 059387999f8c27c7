/*
 * Inflates a settings screen and wires every row and checkbox to this fragment as its click
 * listener. Each checkbox is seeded from the default SharedPreferences, and each click writes a
 * preference back. Changes that affect the notification then rebuild both notification layouts
 * through HomeFragment.setupNotification. onCreateView must load prefs before bindViews runs,
 * because binding reads stored values. Clicks are ignored while the guillotine menu is open. The
 * second-row and start-on-reboot options work only when myApplication.isRealUnlock() is true;
 * otherwise the click opens unlockFragment instead.
 */
package com.draritro.appsinnotification;

import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.draritro.appsinnotification.adapters.ThemeAdapter;
import com.draritro.appsinnotification.marketing.IconRenderer;
import com.draritro.marketinglibrary.MarketingHelper;

public class SettingsFragment extends Fragment implements View.OnClickListener{
    /**
     * Inflated layout returned from onCreateView; bindViews looks up every row and checkbox inside
     * it.
     */
    private View rootView;
    LinearLayout tipUsLayout;
    RelativeLayout wheelColorPickerLayout;
    LinearLayout rateLayout;
    LinearLayout suggestionsLayout;
    LinearLayout shareLayout;
    LinearLayout moreAppsLayout;
    LinearLayout resetLayout;
    LinearLayout themeLayout;
    /**
     * Default SharedPreferences, assigned in onCreateView before bindViews; it is null until then,
     * so any access to it earlier would throw.
     */
    SharedPreferences prefs;
    /**
     * Three options appear as a row plus a checkbox: second row, wheel color picker and start on
     * reboot. A row click flips its box in code, while a box click is already toggled by the
     * widget before onClick runs.
     */
    CheckBox secondRowCheckBox;
    RelativeLayout secondRowLayout;
    CheckBox wheelColorPickerCheckBox;
    CheckBox startOnRebootCheckBox;
    RelativeLayout startOnRebootLayout;
    RelativeLayout hideFromLockScreenLayout;
    CheckBox hideFromLockScreenCheckBox;
    private LinearLayout ad1Layout;
    private ImageView ad1Image;

    /**
     * Looks up each view, registers this fragment as its listener, and sets each checkbox from
     * prefs. If a key has never been written, the boxes fall back to the defaults passed here:
     * wheel picker true, second row false, start on reboot false, hide from lock screen true.
     */
    private void bindViews(View v)
    {
        // The ad image gets its drawable here rather than from the layout; clicks on it and on its
        // row both reach the same market call in onClick.
        ad1Image = (ImageView) v.findViewById(R.id.imgAd1);
        ad1Image.setOnClickListener(this);
        ad1Image.setImageResource(R.drawable.appsgiveaway_icon);
        ad1Layout = (LinearLayout) v.findViewById(R.id.viewAd1);
        ad1Layout.setOnClickListener(this);
        ad1Image.setOnClickListener(this);
        tipUsLayout = (LinearLayout) v.findViewById(R.id.viewTipUs);
        tipUsLayout.setOnClickListener(this);
        // The tip row stays hidden once istipgiven is true in myApplication.mysettings.
        if(myApplication.mysettings.getBoolean("istipgiven", false))
            tipUsLayout.setVisibility(View.GONE);
        wheelColorPickerLayout = (RelativeLayout) v.findViewById(R.id.viewEnableWheelColorPicker);
        wheelColorPickerLayout.setOnClickListener(this);
        wheelColorPickerCheckBox =  (CheckBox) v.findViewById(R.id.chkEnableWheelColorPicker);
        wheelColorPickerCheckBox.setOnClickListener(this);
        // The wheel picker defaults to checked, so an empty store shows it enabled.
        wheelColorPickerCheckBox.setChecked(prefs.getBoolean("isWheelcolorpicker",true));

        moreAppsLayout = (LinearLayout) v.findViewById(R.id.viewMoreApps);
        moreAppsLayout.setOnClickListener(this);
        rateLayout = (LinearLayout) v.findViewById(R.id.viewRate);
        rateLayout.setOnClickListener(this);
        shareLayout = (LinearLayout) v.findViewById(R.id.viewShare);
        shareLayout.setOnClickListener(this);
        suggestionsLayout = (LinearLayout) v.findViewById(R.id.viewSuggestions);
        suggestionsLayout.setOnClickListener(this);

        // The second-row and start-on-reboot rows have listeners but no visibility rule; the
        // unlock check happens only at click time.
        secondRowLayout = (RelativeLayout) v.findViewById(R.id.viewSecondRow);
        secondRowLayout.setOnClickListener(this);

        startOnRebootLayout = (RelativeLayout) v.findViewById(R.id.viewStartOnReboot);
        startOnRebootLayout.setOnClickListener(this);

        resetLayout = (LinearLayout) v.findViewById(R.id.viewResetToDefault);
        resetLayout.setOnClickListener(this);

        themeLayout = (LinearLayout) v.findViewById(R.id.viewTheme);
        themeLayout.setOnClickListener(this);

        secondRowCheckBox =  (CheckBox) v.findViewById(R.id.chkSecondRow);
        secondRowCheckBox.setOnClickListener(this);
        secondRowCheckBox.setChecked(prefs.getBoolean("isSecondRowEnable", false));

        startOnRebootCheckBox =  (CheckBox) v.findViewById(R.id.chkStartOnRestart);
        startOnRebootCheckBox.setOnClickListener(this);
        startOnRebootCheckBox.setChecked(prefs.getBoolean("STARTONREBOOT", false));


        hideFromLockScreenLayout = (RelativeLayout) v.findViewById(R.id.viewHideFromLockScreen);
        hideFromLockScreenLayout.setOnClickListener(this);

        hideFromLockScreenCheckBox =  (CheckBox) v.findViewById(R.id.chkHideFromLockscreen);
        hideFromLockScreenCheckBox.setOnClickListener(this);
        // Defaults to true, so hiding from the lock screen is on until the user turns it off.
        hideFromLockScreenCheckBox.setChecked(prefs.getBoolean("hidefromlockscreen", true));

        // Shows the version label followed by the package's versionName; for versionName "1.2" the
        // text is the label plus "1.2".
        TextView txtVersion = (TextView) v.findViewById(R.id.txtVersion);

        try {
            String packageName = getActivity().getApplicationContext().getPackageName();
            String version = getActivity().getApplicationContext().getPackageManager().getPackageInfo(packageName, 0).versionName;
            txtVersion.setText(getActivity().getString(R.string.txt_Version) + version);
        } catch (PackageManager.NameNotFoundException e) {
            txtVersion.setText(getActivity().getString(R.string.txt_Version) + "?");
        }
    }

    /**
     * Opens a list dialog whose rows come from ThemeAdapter; the tapped row index becomes the
     * theme. The index is stored under "theme", a fixed bundle of icon and background values is
     * written for it, and both notifications are rebuilt.
     */
    public void showThemeDialog() {

        ThemeAdapter adapter = new ThemeAdapter(getActivity().getApplicationContext());
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // The index is stored before the switch, so an index outside 0 to 8 still saves
                // "theme" but leaves the icon and color keys unchanged.
                prefs.edit().putInt("theme", which).commit();

                switch (which) {
                    // Every case writes the same six keys. Each put commits on its own, so every
                    // write reaches storage synchronously before the next line runs.
                    case 0:
                        prefs.edit().putBoolean("applyiconlayer", true).commit();
                        prefs.edit().putInt("iconlabelcolor", getResources().getColor(R.color.theme_ss_label_color)).commit();
                        prefs.edit().putInt("iconlayercolor", getResources().getColor(R.color.theme_ss_layer_color)).commit();
                        // Shape 0 is shared by themes 0 to 3 and 6; theme 4 uses 1, theme 5 uses
                        // 2, theme 7 uses 3 and theme 8 uses 4.
                        prefs.edit().putInt("iconlayershape", 0).commit();
                        prefs.edit().putInt("notbackcolor", getResources().getColor(R.color.theme_ss_back_color)).commit();
                        prefs.edit().putBoolean("ISSHOWAPPNAME", true).commit();
                        break;
                    case 1:
                        prefs.edit().putBoolean("applyiconlayer", true).commit();
                        prefs.edit().putInt("iconlabelcolor", getResources().getColor(R.color.theme_htc_label_color)).commit();
                        prefs.edit().putInt("iconlayercolor", getResources().getColor(R.color.theme_htc_layer_color)).commit();
                        prefs.edit().putInt("iconlayershape", 0).commit();
                        prefs.edit().putInt("notbackcolor", getResources().getColor(R.color.theme_htc_back_color)).commit();
                        prefs.edit().putBoolean("ISSHOWAPPNAME", true).commit();
                        break;
                    case 2:
                        prefs.edit().putBoolean("applyiconlayer", true).commit();
                        prefs.edit().putInt("iconlabelcolor", getResources().getColor(R.color.theme_tuffs_label_color)).commit();
                        prefs.edit().putInt("iconlayercolor", getResources().getColor(R.color.theme_tuffs_layer_color)).commit();
                        prefs.edit().putInt("iconlayershape", 0).commit();
                        prefs.edit().putInt("notbackcolor", getResources().getColor(R.color.theme_tuffs_back_color)).commit();
                        prefs.edit().putBoolean("ISSHOWAPPNAME", true).commit();
                        break;
                    case 3:
                        prefs.edit().putBoolean("applyiconlayer", true).commit();
                        prefs.edit().putInt("iconlabelcolor", getResources().getColor(R.color.theme_android_label_color)).commit();
                        prefs.edit().putInt("iconlayercolor", getResources().getColor(R.color.theme_android_layer_color)).commit();
                        prefs.edit().putInt("iconlayershape", 0).commit();
                        prefs.edit().putInt("notbackcolor", getResources().getColor(R.color.theme_android_back_color)).commit();
                        prefs.edit().putBoolean("ISSHOWAPPNAME", true).commit();
                        break;
                    case 4:
                        prefs.edit().putBoolean("applyiconlayer", true).commit();
                        prefs.edit().putInt("iconlabelcolor", getResources().getColor(R.color.theme_retro_label_color)).commit();
                        prefs.edit().putInt("iconlayercolor", getResources().getColor(R.color.theme_retro_layer_color)).commit();
                        prefs.edit().putInt("iconlayershape", 1).commit();
                        prefs.edit().putInt("notbackcolor", getResources().getColor(R.color.theme_retro_back_color)).commit();
                        prefs.edit().putBoolean("ISSHOWAPPNAME", true).commit();
                        break;
                    case 5:
                        prefs.edit().putBoolean("applyiconlayer", true).commit();
                        prefs.edit().putInt("iconlabelcolor", getResources().getColor(R.color.theme_intex_label_color)).commit();
                        prefs.edit().putInt("iconlayercolor", getResources().getColor(R.color.theme_intex_layer_color)).commit();
                        prefs.edit().putInt("iconlayershape", 2).commit();
                        prefs.edit().putInt("notbackcolor", getResources().getColor(R.color.theme_intex_back_color)).commit();
                        prefs.edit().putBoolean("ISSHOWAPPNAME", true).commit();
                        break;
                    // Theme 6 is the only case that turns "applyiconlayer" off. Its layer color
                    // and shape are still written, so they are already in place if the layer is
                    // later enabled.
                    case 6:
                        prefs.edit().putBoolean("applyiconlayer", false).commit();
                        prefs.edit().putInt("iconlabelcolor", getResources().getColor(R.color.theme_think_label_color)).commit();
                        prefs.edit().putInt("iconlayercolor", getResources().getColor(R.color.theme_think_layer_color)).commit();
                        prefs.edit().putInt("iconlayershape", 0).commit();
                        prefs.edit().putInt("notbackcolor", getResources().getColor(R.color.theme_think_back_color)).commit();
                        prefs.edit().putBoolean("ISSHOWAPPNAME", true).commit();
                        break;
                    case 7:
                        prefs.edit().putBoolean("applyiconlayer", true).commit();
                        prefs.edit().putInt("iconlabelcolor", getResources().getColor(R.color.theme_baueria_label_color)).commit();
                        prefs.edit().putInt("iconlayercolor", getResources().getColor(R.color.theme_baueria_layer_color)).commit();
                        prefs.edit().putInt("iconlayershape", 3).commit();
                        prefs.edit().putInt("notbackcolor", getResources().getColor(R.color.theme_baueria_back_color)).commit();
                        prefs.edit().putBoolean("ISSHOWAPPNAME", true).commit();
                        break;
                    case 8:
                        prefs.edit().putBoolean("applyiconlayer", true).commit();
                        prefs.edit().putInt("iconlabelcolor", getResources().getColor(R.color.theme_techno_label_color)).commit();
                        prefs.edit().putInt("iconlayercolor", getResources().getColor(R.color.theme_techno_layer_color)).commit();
                        prefs.edit().putInt("iconlayershape", 4).commit();
                        prefs.edit().putInt("notbackcolor", getResources().getColor(R.color.theme_techno_back_color)).commit();
                        prefs.edit().putBoolean("ISSHOWAPPNAME", true).commit();
                        break;
                }

                // Runs after the switch, so any preference these helpers read already holds the
                // chosen theme's values.
                myApplication.setCurrentShape();
                myApplication.setCurrentShapeColor();
                // Choosing a theme sets "isiconpackactive" to false through
                // myApplication.mysettings.
                myApplication.mysettings.edit().putBoolean("isiconpackactive", false).commit();

                // Both the first and second notification layouts are rebuilt, one call per layout
                // name, so both pick up the new colors.
                HomeFragment.setupNotification(getActivity(), "notification_layout");
                HomeFragment.setupNotification(getActivity(), "notification_second_layout");

            }
        });
        builder.show();
    }

    /**
     * Handles every click in the screen by view id. Some branches only launch external actions,
     * while the others persist a preference and, where the notification depends on it, rebuild
     * both layouts.
     */
    @Override
    public void onClick(View view) {
        // While the guillotine menu is open, clicks return here, so nothing underneath it toggles
        // or launches.
        if(GuillotineActivity.isGuillotineMenuOpen) return;
        switch (view.getId()) {
            // The ad row and its image trigger the identical call, so a tap on either target
            // behaves the same.
            case R.id.viewAd1:
                myApplication.mHelper.launchMarketForAD("com.greatapps.appssalesfree");
                break;
            case R.id.imgAd1:
                myApplication.mHelper.launchMarketForAD("com.greatapps.appssalesfree");
                break;
            case R.id.viewMoreApps:
                MarketingHelper.launchMarketForMoreApps();

                break;

            case R.id.viewTipUs:
                // Starts a purchase flow with a fixed product id through GuillotineActivity.
                GuillotineActivity.launchPurchase("com.draritro.appsinnotification.tipus");
                break;
            case R.id.viewRate:
                MarketingHelper.launchMarket();
                // Rate clicks are recorded in myApplication.mysettings, not in prefs.
                myApplication.mysettings.edit().putBoolean("isRateclicked",true).commit();
                break;
            case R.id.viewSuggestions:
                MarketingHelper.sendSuggestion();
                break;
            // Builds an ACTION_SEND plain-text intent with the app name as subject and a store
            // link built from this package name. createChooser lets the user pick the target app
            // each time.
            case R.id.viewShare:
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                shareIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + myApplication.mContext.getPackageName());
                startActivity(Intent.createChooser(shareIntent, getString(R.string.txt_Sharevia)));
                break;


            // A row tap flips the box first and then saves isChecked(), so the stored value
            // matches the new on-screen state.
            case R.id.viewEnableWheelColorPicker:
                wheelColorPickerCheckBox.setChecked(!wheelColorPickerCheckBox.isChecked());
                prefs.edit().putBoolean("isWheelcolorpicker", wheelColorPickerCheckBox.isChecked()).commit();
                break;
            // The checkbox has already toggled itself when this runs, so only the save is needed.
            // An unchecked box tapped becomes checked and stores true.
            case R.id.chkEnableWheelColorPicker:
                prefs.edit().putBoolean("isWheelcolorpicker", wheelColorPickerCheckBox.isChecked()).commit();
                break;
            // Hiding from the lock screen changes the notification, so the pref is saved first and
            // both layouts are then rebuilt with the new value.
            case R.id.viewHideFromLockScreen:
                hideFromLockScreenCheckBox.setChecked(!hideFromLockScreenCheckBox.isChecked());
                prefs.edit().putBoolean("hidefromlockscreen", hideFromLockScreenCheckBox.isChecked()).commit();
                HomeFragment.setupNotification(myApplication.mContext, "notification_layout");
                HomeFragment.setupNotification(myApplication.mContext, "notification_second_layout");

                break;
            case R.id.chkHideFromLockscreen:
                prefs.edit().putBoolean("hidefromlockscreen", hideFromLockScreenCheckBox.isChecked()).commit();
                HomeFragment.setupNotification(myApplication.mContext, "notification_layout");
                HomeFragment.setupNotification(myApplication.mContext, "notification_second_layout");

                break;


            // When isRealUnlock() is false, the box is not flipped and nothing is saved; the user
            // is sent to unlockFragment instead.
            case R.id.viewStartOnReboot:
                if(myApplication.isRealUnlock())
                {
                    startOnRebootCheckBox.setChecked(!startOnRebootCheckBox.isChecked());
                    prefs.edit().putBoolean("STARTONREBOOT", startOnRebootCheckBox.isChecked()).commit();
                }
                else
                {
                    unlockFragment unlockFragment = new unlockFragment();
                    GuillotineActivity.changeFragment(unlockFragment, getActivity());
                }
                break;
            // When locked, the widget has already toggled its own state, but "STARTONREBOOT" is
            // not written before the screen changes to unlockFragment.
            case R.id.chkStartOnRestart:
                if(myApplication.isRealUnlock())
                {
                    prefs.edit().putBoolean("STARTONREBOOT", startOnRebootCheckBox.isChecked()).commit();
                }
                else
                {
                    unlockFragment unlockFragment = new unlockFragment();
                    GuillotineActivity.changeFragment(unlockFragment, getActivity());
                }
                break;


            // Same unlock gate as start on reboot. When unlocked, the second-row flag is saved
            // before both layouts are rebuilt, so the rebuild sees the new value.
            case R.id.viewSecondRow:
                if(myApplication.isRealUnlock())
                {
                    secondRowCheckBox.setChecked(!secondRowCheckBox.isChecked());
                    prefs.edit().putBoolean("isSecondRowEnable",secondRowCheckBox.isChecked()).commit();
                    HomeFragment.setupNotification(myApplication.mContext, "notification_layout");
                    HomeFragment.setupNotification(myApplication.mContext, "notification_second_layout");

                }
                else
                {
                    unlockFragment unlockFragment = new unlockFragment();
                    GuillotineActivity.changeFragment(unlockFragment, getActivity());
                }
                break;
            // The box has already toggled itself, so its current state is stored directly.
            case R.id.chkSecondRow:
                if(myApplication.isRealUnlock())
                {
                    prefs.edit().putBoolean("isSecondRowEnable",secondRowCheckBox.isChecked()).commit();
                    HomeFragment.setupNotification(myApplication.mContext, "notification_layout");
                    HomeFragment.setupNotification(myApplication.mContext, "notification_second_layout");

                }
                else
                {
                    unlockFragment unlockFragment = new unlockFragment();
                    GuillotineActivity.changeFragment(unlockFragment, getActivity());
                }
                break;
            // Asks for confirmation before clearing prefs; only the positive button changes
            // anything.
            case R.id.viewResetToDefault:

                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle(getString(R.string.txt_Confirm));
                builder.setMessage(getString(R.string.txt_ConfirmDesc));
                builder.setIcon(android.R.drawable.ic_dialog_alert);
                builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The unlock flag and reboot choice must be read before clear(), which
                        // would otherwise erase them.
                        boolean isAppUnlocked = prefs.getBoolean("isappunlocked", false);
                        // keep the start-on-reboot choice across the reset
                        boolean startOnReboot = prefs.getBoolean("STARTONREBOOT", false);
                        // clear() removes every key in the default preferences, including the
                        // theme and every checkbox value. The following puts then restore only
                        // three keys.
                        prefs.edit().clear().commit();
                        prefs.edit().putBoolean("isappunlocked", isAppUnlocked).commit();
                        // After a reset, "issuedversionchecked" is always true, whatever it held
                        // before.
                        prefs.edit().putBoolean("issuedversionchecked", true).commit();
                        prefs.edit().putBoolean("STARTONREBOOT", startOnReboot).commit();
                        // Rebuilding both layouts right after the reset makes the notification
                        // reflect the cleared settings.
                        HomeFragment.setupNotification(getActivity().getApplicationContext(), "notification_layout");
                        HomeFragment.setupNotification(getActivity().getApplicationContext(), "notification_second_layout");
                        // The toast shows the restart message; the checkboxes on this screen are
                        // not re-read from prefs here.
                        Toast.makeText(getActivity(), getString(R.string.txt_Restart), Toast.LENGTH_SHORT).show();
                    }
                });
                // A null listener on the negative button just dismisses the dialog and leaves
                // prefs untouched.
                builder.setNegativeButton(android.R.string.no, null);
                builder.show();
                break;
            case R.id.viewTheme:
                showThemeDialog();
                break;
        }
    }

    /**
     * Inflates with attachToRoot false, since the fragment manager attaches the returned view
     * itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.setting_layout, container, false);


        // prefs must be set before bindViews, which reads it to seed each checkbox.
        prefs = PreferenceManager.getDefaultSharedPreferences(myApplication.mActivity);

        bindViews(rootView);

        return rootView;
    }
}
