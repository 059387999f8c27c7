/*
 * Builds the settings screen: it inflates the layout, loads the default SharedPreferences, sets
 * each checkbox from its stored flag, and registers this fragment as the one click listener for
 * every row and checkbox. onClick dispatches on the view id and only acts while the guillotine
 * menu is closed. Most branches persist a flag with commit(), and those that change what the
 * notifications show then rerun HomeFragment.setupNotification for both notification layouts.
 * Toggles gated on the unlock state send the user to unlockFragment instead. The theme dialog
 * writes a group of appearance preferences, refreshes the shape and colour values held by
 * myApplication, and rebuilds the notifications. initializeControls has to run before onClick,
 * onResume or onActivityResult, because those read the fields it assigns.
 */
package com.draritro.appsinnotification;

import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.draritro.appsinnotification.adapter.ThemeAdapter;
import com.draritro.marketinglibrary.MarketingHelper;
import com.draritro.marketinglibrary.data.AppMaster;
import com.facebook.CallbackManager;
import com.facebook.share.widget.LikeView;
import com.google.android.gms.plus.PlusOneButton;

import java.util.List;

/**
 * A single View.OnClickListener serves every clickable view. Each setting has both a row container
 * and a checkbox, so every setting has two cases in onClick.
 */
public class SettingFragment extends Fragment implements View.OnClickListener {

    /**
     * Root view inflated in onCreateView and handed to initializeControls for all findViewById
     * lookups.
     */
    private View parentView;

    /**
     * These literals are the stored preference keys, so renaming one orphans values already saved
     * under the old name; the default for each key is given where initializeControls reads it.
     */
    public static final String KEY_IS_SECOND_ROW_ENABLE = "isSecondRowEnable";
    public static final String KEY_START_ON_REBOOT = "STARTONREBOOT";
    public static final String KEY_WHEEL_COLOR_PICKER = "isWheelcolorpicker";
    public static final String KEY_THEME = "theme";
    public static final String KEY_HIDE_FROM_LOCKSCREEN = "hidefromlockscreen";
    /**
     * Read only by the reset-to-default confirmation, which keeps its value across the clear.
     */
    public static final String pref_Unlocked = "isappunlocked";
    /**
     * Request code passed to PlusOneButton.initialize in onResume each time the fragment resumes.
     */
    private static final int PLUS_ONE_REQUEST_CODE = 1070;
    public static final String key_3 =
            "YOUR_LICENSE_KEY_PART_3";

    /**
     * Default SharedPreferences fetched in onCreateView. The keys istipgiven, isRateclicked and
     * isiconpackactive go through myApplication.mysettings instead.
     */
    SharedPreferences mysettings;
    /**
     * Row containers for the toggles. Clicking a row flips its checkbox in code, while clicking
     * the checkbox itself relies on the widget having already toggled before onClick runs.
     */
    RelativeLayout viewEnableWheelColorPicker;
    RelativeLayout viewSecondRow;
    RelativeLayout viewStartOnReboot;
    RelativeLayout viewHideFromLockScreen;
    CheckBox chkEnableWheelColorPicker;
    CheckBox chkSecondRow;
    CheckBox chkStartOnRestart;
    CheckBox chkHideFromLockScreen;
    LinearLayout viewRate;
    LinearLayout viewShare;
    LinearLayout viewTheme;
    LinearLayout viewResetToDefault;
    LinearLayout viewSuggestions;
    LinearLayout viewMoreApps;
    LinearLayout viewAd1;
    LinearLayout viewAd2;
    LinearLayout viewTipUs;
    TextView txtAd1Title;
    TextView txtAd2Title;
    TextView txtAd1Description;
    TextView txtAd2Description;
    /**
     * Filled from myApplication.mHelper.getRandomApps(). Entries 0 and 1 feed the two ad slots and
     * may be absent or null.
     */
    List<AppMaster> promotedApps;
    PlusOneButton mPlusOneButton;
    LikeView likeView;
    /**
     * Created in initializeControls and fed every activity result by onActivityResult so the
     * LikeView can complete its flow.
     */
    CallbackManager callbackManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        parentView = inflater.inflate(R.layout.setting_layout, container, false);
        // The preferences must be loaded before initializeControls, which reads them to set the
        // checkbox states.
        mysettings = PreferenceManager.getDefaultSharedPreferences(myApplication.mActivity);
        initializeControls(parentView);
        return parentView;
    }

    /**
     * Looks up and wires every control, sets checkbox states from stored flags, fills or hides the
     * ad slots, and writes the version label. It runs once per onCreateView.
     */
    private void initializeControls(View view) {
        mPlusOneButton = (PlusOneButton) view.findViewById(R.id.plus_one_button);
        callbackManager = CallbackManager.Factory.create();
        likeView = (LikeView) view.findViewById(R.id.likeView);
        likeView.setLikeViewStyle(LikeView.Style.BOX_COUNT);
        likeView.setAuxiliaryViewPosition(LikeView.AuxiliaryViewPosition.TOP);
        // The object id is the market URL string followed by the package name; onResume builds the
        // same string for the +1 button.
        likeView.setObjectIdAndType(getString(R.string.txt_market_url) + getActivity().getPackageName(), LikeView.ObjectType.OPEN_GRAPH);

        // Unlocked users do not see the banner container.
        if (myApplication.isUnlocked()) {
            LinearLayout viewAppBrainAdBanner = (LinearLayout) view.findViewById(R.id.viewAppBrainAdBanner1);
            viewAppBrainAdBanner.setVisibility(View.GONE);
        }

        viewTipUs = (LinearLayout) view.findViewById(R.id.viewTipUs);
        viewTipUs.setOnClickListener(this);

        // Once the istipgiven flag is set, the tip row stays hidden every time this screen is
        // built.
        if (myApplication.mysettings.getBoolean("istipgiven", false)) {
            viewTipUs.setVisibility(View.GONE);
        }


        viewEnableWheelColorPicker = (RelativeLayout) view.findViewById(R.id.viewEnableWheelColorPicker);
        viewEnableWheelColorPicker.setOnClickListener(this);

        chkEnableWheelColorPicker = (CheckBox) view.findViewById(R.id.chkEnableWheelColorPicker);
        chkEnableWheelColorPicker.setOnClickListener(this);
        // Defaults to true, so on a fresh install the wheel colour picker shows as enabled.
        chkEnableWheelColorPicker.setChecked(mysettings.getBoolean(KEY_WHEEL_COLOR_PICKER, true));

        viewMoreApps = (LinearLayout) view.findViewById(R.id.viewMoreApps);
        viewMoreApps.setOnClickListener(this);
        viewRate = (LinearLayout) view.findViewById(R.id.viewRate);
        viewRate.setOnClickListener(this);
        viewShare = (LinearLayout) view.findViewById(R.id.viewShare);
        viewShare.setOnClickListener(this);
        viewSuggestions = (LinearLayout) view.findViewById(R.id.viewSuggestions);
        viewSuggestions.setOnClickListener(this);

        viewSecondRow = (RelativeLayout) view.findViewById(R.id.viewSecondRow);
        viewSecondRow.setOnClickListener(this);
        viewStartOnReboot = (RelativeLayout) view.findViewById(R.id.viewStartOnReboot);
        viewStartOnReboot.setOnClickListener(this);
        viewResetToDefault = (LinearLayout) view.findViewById(R.id.viewResetToDefault);
        viewResetToDefault.setOnClickListener(this);
        viewTheme = (LinearLayout) view.findViewById(R.id.viewTheme);
        viewTheme.setOnClickListener(this);

        chkSecondRow = (CheckBox) view.findViewById(R.id.chkSecondRow);
        chkSecondRow.setOnClickListener(this);
        // The second row and start-on-reboot default to false, unlike the wheel picker and
        // lock-screen options.
        chkSecondRow.setChecked(mysettings.getBoolean(KEY_IS_SECOND_ROW_ENABLE, false));
        chkStartOnRestart = (CheckBox) view.findViewById(R.id.chkStartOnRestart);
        chkStartOnRestart.setOnClickListener(this);
        chkStartOnRestart.setChecked(mysettings.getBoolean(KEY_START_ON_REBOOT, false));
        viewHideFromLockScreen = (RelativeLayout) view.findViewById(R.id.viewHideFromLockScreen);
        viewHideFromLockScreen.setOnClickListener(this);
        chkHideFromLockScreen = (CheckBox) view.findViewById(R.id.chkHideFromLockscreen);
        chkHideFromLockScreen.setOnClickListener(this);
        // Defaults to true, so hiding from the lock screen starts checked when nothing is stored.
        chkHideFromLockScreen.setChecked(mysettings.getBoolean(KEY_HIDE_FROM_LOCKSCREEN, true));

        // Fetched whether or not the app is unlocked, although the list is only used on the locked
        // branch below.
        promotedApps = myApplication.mHelper.getRandomApps();


        // Unlocked hides the whole ad area. Otherwise each slot is filled or hidden on its own;
        // for example, a list of size 1 fills slot one and hides slot two.
        if (myApplication.isUnlocked()) {
            LinearLayout viewAds = (LinearLayout) view.findViewById(R.id.viewAds);
            viewAds.setVisibility(View.GONE);
        } else {
            // The size check comes before get(0) so an empty list hides the slot rather than
            // throwing; a null first entry also hides it.
            if (promotedApps.size() > 0 && promotedApps.get(0) != null) {
                // Declared final so the anonymous install listener can capture it.
                final AppMaster app = promotedApps.get(0);
                TextView txtApp1Title = (TextView) view.findViewById(R.id.txtAds1AppName);
                txtApp1Title.setText(app.getKEY_NAME());
                TextView txtApp1Description = (TextView) view.findViewById(R.id.txtAds1AppDescription);
                txtApp1Description.setText(app.getKEY_DESCRIPTION());
                ImageView imgIcon = (ImageView) view.findViewById(R.id.imgAds1AppIcon);
                // The placeholder and the error image are the same drawable, so a failed download
                // looks the same as one still loading.
                Glide.with(getActivity()).load(app.getKEY_SMALL_ICON_URL()).placeholder(R.drawable.placeholder_icon)
                        .centerCrop().error(R.drawable.placeholder_icon)
                        .into(imgIcon);
                Button btnInstall = (Button) view.findViewById(R.id.btnAds1Install);
                btnInstall.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the market entry for the promoted app's domain, taken from the
                        // captured AppMaster.
                        myApplication.mHelper.launchMarketForAD(app.getKEY_APP_DOMAIN());
                    }
                });
            } else {
                LinearLayout viewAd1 = (LinearLayout) view.findViewById(R.id.viewAd1);
                viewAd1.setVisibility(View.GONE);
            }

            // Slot two needs at least two entries and a non-null second one. Otherwise its
            // container is hidden.
            if ((promotedApps.size() > 1) && !myApplication.isUnlocked() && promotedApps.get(1) != null) {
                final AppMaster app = promotedApps.get(1);
                TextView txtApp2Title = (TextView) view.findViewById(R.id.txtAds2AppName);
                txtApp2Title.setText(app.getKEY_NAME());
                TextView txtApp2Description = (TextView) view.findViewById(R.id.txtAds2AppDescription);
                txtApp2Description.setText(app.getKEY_DESCRIPTION());
                ImageView imgIcon = (ImageView) view.findViewById(R.id.imgAds2AppIcon);
                Glide.with(getActivity()).load(app.getKEY_SMALL_ICON_URL()).placeholder(R.drawable.placeholder_icon)
                        .centerCrop().error(R.drawable.placeholder_icon)
                        .into(imgIcon);
                Button btnInstall = (Button) view.findViewById(R.id.btnAds2Install);
                btnInstall.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        myApplication.mHelper.launchMarketForAD(app.getKEY_APP_DOMAIN());
                    }
                });
            } else {
                LinearLayout viewAd2 = (LinearLayout) view.findViewById(R.id.viewAd2);
                viewAd2.setVisibility(View.GONE);
            }

        }

        // Shows the version label text followed by the installed versionName.
        TextView txtVersion = (TextView) view.findViewById(R.id.txtVersion);
        PackageInfo pInfo = null;
        try {
            String packageName = getActivity().getApplicationContext().getPackageName();
            pInfo = getActivity().getApplicationContext().getPackageManager()
                    .getPackageInfo(packageName, 0);

            txtVersion.setText(getActivity().getString(R.string.txt_Version) + pInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            // If looking up this app's own package throws, the label shows a question mark in
            // place of the version.
            txtVersion.setText(getActivity().getString(R.string.txt_Version) + "?");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The Facebook callback manager sees every result, whatever the request code.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

   @Override
    public void onClick(View v) {
        // While the static menu-open flag is set, every click is ignored, so taps under the open
        // menu do not change settings.
        if (!GuillotineActivity.isGuillotineMenuOpen) {
            switch (v.getId()) {
                case R.id.viewRate:
                    MarketingHelper.launchMarket();
                    // Records that rating was opened, in myApplication.mysettings, after the
                    // market is launched.
                    SharedPreferences.Editor prefsEditor = myApplication.mysettings.edit().putBoolean("isRateclicked", true);
                    prefsEditor.commit();
                    break;
                // The second-row toggle is gated on unlock. When unlocked, the row flips the
                // checkbox, saves its new state, and reruns setupNotification for both layouts so
                // the change reaches the notifications.
                case R.id.viewSecondRow:
                    if (!myApplication.isUnlocked()) {
                        GuillotineActivity.changeFragment(new unlockFragment(), getActivity());
                    } else {
                        chkSecondRow.setChecked(!chkSecondRow.isChecked());
                        mysettings.edit().putBoolean(KEY_IS_SECOND_ROW_ENABLE, chkSecondRow.isChecked()).commit();
                        HomeFragment.setupNotification(myApplication.mContext, "notification_layout");
                        HomeFragment.setupNotification(myApplication.mContext, "notification_second_layout");

                    }
                    break;
                // Start on reboot only saves the flag and rebuilds no notification.
                case R.id.viewStartOnReboot:
                    if (!myApplication.isUnlocked()) {
                        GuillotineActivity.changeFragment(new unlockFragment(), getActivity());
                    } else {
                        chkStartOnRestart.setChecked(!chkStartOnRestart.isChecked());
                        mysettings.edit().putBoolean(KEY_START_ON_REBOOT, chkStartOnRestart.isChecked()).commit();
                    }
                    break;
                // A direct checkbox tap has already flipped the checkbox when this runs, so the
                // current state is saved as-is; the row case below flips it first.
                case R.id.chkEnableWheelColorPicker:
                    mysettings.edit().putBoolean(KEY_WHEEL_COLOR_PICKER, chkEnableWheelColorPicker.isChecked()).commit();
                    break;
                case R.id.viewEnableWheelColorPicker:
                    chkEnableWheelColorPicker.setChecked(!chkEnableWheelColorPicker.isChecked());
                    mysettings.edit().putBoolean(KEY_WHEEL_COLOR_PICKER, chkEnableWheelColorPicker.isChecked()).commit();
                    break;
                case R.id.viewMoreApps:
                    MarketingHelper.launchMarketForMoreApps();
                    break;
                case R.id.viewSuggestions:
                    MarketingHelper.sendSuggestion();
                    break;
                case R.id.viewShare:
                    // Shares plain text: the app name as subject and a Play Store details URL
                    // built from this package name as body, offered through a chooser titled with
                    // txt_Sharevia.
                    Intent sendIntent = new Intent(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                    sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + myApplication.mContext.getPackageName());
                    startActivity(Intent.createChooser(sendIntent, getString(R.string.txt_Sharevia)));
                    break;
                case R.id.viewTheme:
                    showThemeDialog();
                    break;
                case R.id.viewAd1:
                    myApplication.mHelper.launchMarketForAD(promotedApps.get(0).getKEY_APP_DOMAIN());
                    break;
                case R.id.viewAd2:
                    myApplication.mHelper.launchMarketForAD(promotedApps.get(1).getKEY_APP_DOMAIN());
                    break;
                case R.id.viewTipUs:
                    // Starts a purchase with the tip product id, handled by GuillotineActivity.
                    GuillotineActivity.launchPurchase("com.draritro.appsinnotification.tipus");
                    break;
                case R.id.viewResetToDefault:
                    // Nothing is reset unless the positive button is pressed; the negative button
                    // has no listener and only dismisses.
                    new AlertDialog.Builder(getActivity())
                            .setTitle(getString(R.string.txt_Confirm))
                            .setMessage(getString(R.string.txt_ConfirmDesc))
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    // unlock state and start-on-reboot survive the reset
                                    boolean UnlockedValue = mysettings.getBoolean(pref_Unlocked, false);
                                    boolean isStart = mysettings.getBoolean(KEY_START_ON_REBOOT, false);
                                    mysettings.edit().clear().commit();
                                    mysettings.edit().putBoolean(pref_Unlocked, UnlockedValue).commit();
                                    // After the clear, issuedversionchecked is written as true
                                    // alongside the two preserved flags.
                                    mysettings.edit().putBoolean("issuedversionchecked", true).commit();
                                    mysettings.edit().putBoolean(SettingFragment.KEY_START_ON_REBOOT, isStart).commit();
                                    // Both layouts are rebuilt from the now-cleared preferences,
                                    // so they revert to the defaults read elsewhere.
                                    HomeFragment.setupNotification(getActivity().getApplicationContext(), "notification_layout");
                                    HomeFragment.setupNotification(getActivity().getApplicationContext(), "notification_second_layout");
                                    // The toast tells the user to restart, since parts of the app
                                    // outside these notifications may still hold old values.
                                    Toast.makeText(getActivity(), getString(R.string.txt_Restart), Toast.LENGTH_SHORT).show();
                                }
                            })
                            .setNegativeButton(android.R.string.no, null).show();
                    break;
                // When unlocked, the checkbox tap saves the state the widget already shows and
                // rebuilds both layouts, as the row case does.
                case R.id.chkSecondRow:
                    if (!myApplication.isUnlocked()) {
                        GuillotineActivity.changeFragment(new unlockFragment(), getActivity());
                    } else {
                        mysettings.edit().putBoolean(KEY_IS_SECOND_ROW_ENABLE, chkSecondRow.isChecked()).commit();
                        HomeFragment.setupNotification(myApplication.mContext, "notification_layout");
                        HomeFragment.setupNotification(myApplication.mContext, "notification_second_layout");

                    }
                    break;
                case R.id.chkStartOnRestart:
                    // When unlocked, the checkbox's current state is saved, as the row case does
                    // but without flipping it.
                    if (!myApplication.isUnlocked()) {
                        GuillotineActivity.changeFragment(new unlockFragment(), getActivity());
                    } else {
                        mysettings.edit().putBoolean(KEY_START_ON_REBOOT, chkStartOnRestart.isChecked()).commit();
                    }
                    break;
                // Not gated on unlock. The row flips and saves the flag, then rebuilds both
                // layouts so the lock-screen visibility takes effect.
                case R.id.viewHideFromLockScreen:
                    chkHideFromLockScreen.setChecked(!chkHideFromLockScreen.isChecked());
                    mysettings.edit().putBoolean(KEY_HIDE_FROM_LOCKSCREEN, chkHideFromLockScreen.isChecked()).commit();
                    HomeFragment.setupNotification(myApplication.mContext, "notification_layout");
                    HomeFragment.setupNotification(myApplication.mContext, "notification_second_layout");
                    break;
                case R.id.chkHideFromLockscreen:
                    // The checkbox path saves the already toggled state and rebuilds the layouts
                    // in the same way.
                    mysettings.edit().putBoolean(KEY_HIDE_FROM_LOCKSCREEN, chkHideFromLockScreen.isChecked()).commit();
                    HomeFragment.setupNotification(myApplication.mContext, "notification_layout");
                    HomeFragment.setupNotification(myApplication.mContext, "notification_second_layout");
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        // Nothing here beyond the superclass call.
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume with the same URL built for the LikeView.
        mPlusOneButton.initialize(getString(R.string.txt_market_url) + getActivity().getPackageName(), PLUS_ONE_REQUEST_CODE);
    }

    /**
     * Shows a list built by ThemeAdapter. The clicked position is the theme index, so the case
     * order below has to match the row order the adapter yields.
     */
    public void showThemeDialog() {
        ThemeAdapter mAdapter = new ThemeAdapter(getActivity().getApplicationContext());
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setAdapter(mAdapter, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                // The index is stored first and unconditionally. A position outside 0 to 8 stores
                // KEY_THEME but changes none of the appearance keys below.
                mysettings.edit().putInt(KEY_THEME, item).commit();
                // Each theme sets the same six values: applyiconlayer, label colour, layer colour,
                // layer shape, background colour, and ISSHOWAPPNAME true. Only case 6 turns
                // applyiconlayer off. Shapes are 0 for cases 0 to 3 and 6, then 1, 2, 3 and 4 for
                // cases 4, 5, 7 and 8.
                switch (item) {
                    case 0:
                        mysettings.edit().putBoolean("applyiconlayer", true).commit();
                        // Colours are resolved from resources at click time and stored as ints, so
                        // later edits to those colour resources do not change a theme already
                        // chosen.
                        mysettings.edit().putInt("iconlabelcolor", getResources().getColor(R.color.theme_ss_label_color)).commit();
                        mysettings.edit().putInt("iconlayercolor", getResources().getColor(R.color.theme_ss_layer_color)).commit();
                        mysettings.edit().putInt("iconlayershape", 0).commit();
                        mysettings.edit().putInt("notbackcolor", getResources().getColor(R.color.theme_ss_back_color)).commit();
                        mysettings.edit().putBoolean("ISSHOWAPPNAME", true).commit();
                        break;
                    case 1:
                        mysettings.edit().putBoolean("applyiconlayer", true).commit();
                        mysettings.edit().putInt("iconlabelcolor", getResources().getColor(R.color.theme_htc_label_color)).commit();
                        mysettings.edit().putInt("iconlayercolor", getResources().getColor(R.color.theme_htc_layer_color)).commit();
                        mysettings.edit().putInt("iconlayershape", 0).commit();
                        mysettings.edit().putInt("notbackcolor", getResources().getColor(R.color.theme_htc_back_color)).commit();
                        mysettings.edit().putBoolean("ISSHOWAPPNAME", true).commit();
                        break;
                    case 2:
                        mysettings.edit().putBoolean("applyiconlayer", true).commit();
                        mysettings.edit().putInt("iconlabelcolor", getResources().getColor(R.color.theme_tuffs_label_color)).commit();
                        mysettings.edit().putInt("iconlayercolor", getResources().getColor(R.color.theme_tuffs_layer_color)).commit();
                        mysettings.edit().putInt("iconlayershape", 0).commit();
                        mysettings.edit().putInt("notbackcolor", getResources().getColor(R.color.theme_tuffs_back_color)).commit();
                        mysettings.edit().putBoolean("ISSHOWAPPNAME", true).commit();
                        break;
                    case 3:
                        mysettings.edit().putBoolean("applyiconlayer", true).commit();
                        mysettings.edit().putInt("iconlabelcolor", getResources().getColor(R.color.theme_android_label_color)).commit();
                        mysettings.edit().putInt("iconlayercolor", getResources().getColor(R.color.theme_android_layer_color)).commit();
                        mysettings.edit().putInt("iconlayershape", 0).commit();
                        mysettings.edit().putInt("notbackcolor", getResources().getColor(R.color.theme_android_back_color)).commit();
                        mysettings.edit().putBoolean("ISSHOWAPPNAME", true).commit();
                        break;
                    case 4:
                        mysettings.edit().putBoolean("applyiconlayer", true).commit();
                        mysettings.edit().putInt("iconlabelcolor", getResources().getColor(R.color.theme_retro_label_color)).commit();
                        mysettings.edit().putInt("iconlayercolor", getResources().getColor(R.color.theme_retro_layer_color)).commit();
                        // Case 4 is the first theme to store a non-zero layer shape.
                        mysettings.edit().putInt("iconlayershape", 1).commit();
                        mysettings.edit().putInt("notbackcolor", getResources().getColor(R.color.theme_retro_back_color)).commit();
                        mysettings.edit().putBoolean("ISSHOWAPPNAME", true).commit();
                        break;
                    case 5:
                        mysettings.edit().putBoolean("applyiconlayer", true).commit();
                        mysettings.edit().putInt("iconlabelcolor", getResources().getColor(R.color.theme_intex_label_color)).commit();
                        mysettings.edit().putInt("iconlayercolor", getResources().getColor(R.color.theme_intex_layer_color)).commit();
                        mysettings.edit().putInt("iconlayershape", 2).commit();
                        mysettings.edit().putInt("notbackcolor", getResources().getColor(R.color.theme_intex_back_color)).commit();
                        mysettings.edit().putBoolean("ISSHOWAPPNAME", true).commit();
                        break;
                    case 6:
                        // Case 6 stores its colours even though it turns the icon layer off.
                        mysettings.edit().putBoolean("applyiconlayer", false).commit();
                        mysettings.edit().putInt("iconlabelcolor", getResources().getColor(R.color.theme_think_label_color)).commit();
                        mysettings.edit().putInt("iconlayercolor", getResources().getColor(R.color.theme_think_layer_color)).commit();
                        mysettings.edit().putInt("iconlayershape", 0).commit();
                        mysettings.edit().putInt("notbackcolor", getResources().getColor(R.color.theme_think_back_color)).commit();
                        mysettings.edit().putBoolean("ISSHOWAPPNAME", true).commit();
                        break;
                    case 7:
                        mysettings.edit().putBoolean("applyiconlayer", true).commit();
                        mysettings.edit().putInt("iconlabelcolor", getResources().getColor(R.color.theme_baueria_label_color)).commit();
                        mysettings.edit().putInt("iconlayercolor", getResources().getColor(R.color.theme_baueria_layer_color)).commit();
                        mysettings.edit().putInt("iconlayershape", 3).commit();
                        mysettings.edit().putInt("notbackcolor", getResources().getColor(R.color.theme_baueria_back_color)).commit();
                        mysettings.edit().putBoolean("ISSHOWAPPNAME", true).commit();
                        break;
                    case 8:
                        mysettings.edit().putBoolean("applyiconlayer", true).commit();
                        mysettings.edit().putInt("iconlabelcolor", getResources().getColor(R.color.theme_techno_label_color)).commit();
                        mysettings.edit().putInt("iconlayercolor", getResources().getColor(R.color.theme_techno_layer_color)).commit();
                        mysettings.edit().putInt("iconlayershape", 4).commit();
                        mysettings.edit().putInt("notbackcolor", getResources().getColor(R.color.theme_techno_back_color)).commit();
                        mysettings.edit().putBoolean("ISSHOWAPPNAME", true).commit();
                        break;
                }

                // Must run after the commits above so myApplication picks up the new shape and
                // layer colour before the notifications are rebuilt.
                myApplication.setCurrentShape();
                myApplication.setCurrentShapeColor();
                // Picking a theme also clears the isiconpackactive flag, so an active icon pack
                // stops being marked in use.
                myApplication.mysettings.edit().putBoolean("isiconpackactive", false).commit();
                // Both layouts are rebuilt last, once every appearance value has been saved.
                HomeFragment.setupNotification(getActivity(), "notification_layout");
                HomeFragment.setupNotification(getActivity(), "notification_second_layout");
            }
        });
        // The dialog has no buttons; choosing a row applies the theme right away.
        builder.show();
    }
}
