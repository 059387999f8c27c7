package com.draritro.appsinnotification;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcel;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.draritro.appsinnotification.adapter.IconPackAdapter;
import com.draritro.appsinnotification.adapters.ShapeAdapter;
import com.draritro.appsinnotification.appintro.appIntroActivity;
import com.draritro.appsinnotification.marketing.IconRenderer;
import com.draritro.marketinglibrary.data.AppMaster;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;

import java.util.List;

import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * One OnClickListener serves every settings row, checkbox and slot image, and onClick dispatches
 * on the view id. Settings entries persist a value and refresh, while slot images fall through to
 * open the app picker.
 */
public class HomeFragment extends Fragment implements View.OnClickListener {

    /**
     * Shared by instance methods and the static notification builders. initiateControls assigns
     * the default SharedPreferences, and setupNotification reassigns it to
     * myApplication.mysettings. updateNotification reads the label color and the layer flag from
     * this field rather than from its mSharedPrefs argument, so setupNotification has to have run
     * first.
     */
    public static android.content.SharedPreferences preferences;
    /**
     * Used whenever APPSPERROW has never been stored. showNumberDialog limits the stored value to
     * 1 through 8, which matches the cases handled by setupNotification and setUpUIRow.
     */
    public static final int Default_AppsPerRow = 5;
    static Activity CurrentMainActivity;
    public static final String KEY_HIDE_STATUS_ICON = "ISHIDESTATUSICON";
    public static final String KEY_IS_CLEARABLE = "ISCLEARABLE";
    /**
     * Extras keys exchanged with the picker fragment. KEY_BUTTON_ID carries the resource entry
     * name of the tapped slot, such as img3, and onActivityResult uses it to find the slot to
     * redraw.
     */
    public static final String KEY_IS_SHORTCUT = "isshortcut";
    public static final String KEY_SHOW_APP_NAME = "ISSHOWAPPNAME";
    public static final String KEY_BUTTON_ID = "click_buttonid";
    public static final String KEY_PACKAGE_SELECTED = "resultpackageselected";
    public static final String KEY_SELECTED_PACKAGE_LABEL = "resultselectedpackagelabel";
    public static final String KEY_PARAM_ALLAPPS_GRID = "showallappgrid";
    public static final String KEY_INTENT_PARAMS = "intentparamfromnot";
    public static final String KEY_APPS_PER_ROW = "APPSPERROW";
    public static final String KEY_NOT_BACKGROUND_COLOR = "notbackcolor";
    public static final String KEY_IS_APP_ON = "isAppON";
    /**
     * The UI suffixes and the notification suffixes hold the same text. A slot's UI key and its
     * notification key therefore differ only in prefix; for example, img3_appselected and
     * img3Not_appselected.
     */
    public static final String KEY_BUILD_SUFIX_BUTTONID = "_appselected";
    public static final String KEY_ISSHORTCUT_SUFIX_BUTTONID = "_isshortcut";
    public static final String KEY_BUILD_SUFIX_NOT_BUTTONID = "_appselected";
    public static final String KEY_ISSHORTCUT_SUFIX_NOT_BUTTONID = "_isshortcut";
    public static final String KEY_THEME = "THEME";
    /**
     * Sentinel values stored in place of a package name. Comparisons against them use
     * equalsIgnoreCase. "Add New" marks an empty slot, and "All Apps" opens the all-apps grid.
     */
    public static final String KEY_ALLAPP_STRING = "All Apps";
    public static final String KEY_CLEARAPP_STRING = "Add New";
    public static final String KEY_ICON_IS_APPLY_LAYER = "applyiconlayer";
    public static final String KEY_ICON_LAYER_SHAPE = "iconlayershape";
    public static final String KEY_ICON_PACK = "iconpackpackagename";
    public static final String KEY_IS_ICON_PACK_ACTIVE = "isiconpackactive";
    public static final String KEY_ICON_LAYER_COLOR = "iconlayercolor";
    public static final String KEY_ICON_LABEL_COLOR = "iconlabelcolor";
    /**
     * Each row is its own notification. Calls for notification_layout cancel or post ID 303030,
     * and calls for notification_second_layout use 606060.
     */
    public static int KEY_NOTIFICATION_ID = 303030;
    public static int KEY_NOTIFICATION_ID_2 = 606060;
    /**
     * Request code passed to setTargetFragment. onActivityResult ignores any result that does not
     * carry it.
     */
    public static int KEY_REQ_CODE_FOR_DIALOG = 101010;
    static NotificationManager mNotificationManager;
    /**
     * Reused by updateUI each time it rebuilds a shortcut Bundle from its Base64 form. The parcel
     * is recycled at the end of that branch.
     */
    static Bundle newBundle = null;
    static Parcel newParcel;
    static PackageManager manager;
    /**
     * Settings rows. A tap on a row toggles its checkbox in code, while a tap on the checkbox
     * itself only persists the state the checkbox has already taken.
     */
    RelativeLayout viewShowAppName, viewClearable, viewHideStatusIcon, viewApplyLayer, viewEnableIconPacks;
    LinearLayout viewIconPack, viewTopContainer, viewBottomContainer, viewPreviewTop, viewPreviewTop2,
            viewNotBackColor, viewAppsPerRow, view1, view2, view3, view4, view5, view6, view7, view8, view11, view12, view13, view14, view15, view16, view17, view18,
            viewLayerShape, viewLayerColor, viewLabelColor;
    Resources res;
    Activity mActivity;
    private View parentView;
    CheckBox chkHideStatusIcon, chkClearable, chkShowAppName, chkEnableIconPacks, chkApplyLayer;
    /**
     * Slot views. Suffixes 1 to 8 form the first preview row and 11 to 18 the second. setUpUIRow
     * shows as many of each as the apps-per-row setting.
     */
    ImageView img1, img2, img3, img4, img5, img6, img7, img8, img11, img12, img13, img14, img15, img16, img17, img18;
    TextView txt1, txt2, txt3, txt4, txt5, txt6, txt7, txt8, txt11, txt12, txt13, txt14, txt15, txt16, txt17, txt18;

    /**
     * Returns the backing bitmap of a BitmapDrawable as is. Any other drawable is drawn onto a new
     * ARGB_8888 bitmap at its intrinsic size, so the drawable must report a positive intrinsic
     * width and height, because createBitmap rejects sizes of zero or less.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }

        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);

        return bitmap;
    }

    /**
     * Maps a UI slot id to the notification key prefix used by setInitialApps. First-row ids just
     * gain "Not": img3 gives img3Not. Second-row ids drop the leading 1 and also gain the layout
     * name: img13 gives img3Notnotification_second_layout. Any other input gives "-1".
     */
    public static String getNotImgIdByUIbtnId(String sUIbtnId) {
        switch (sUIbtnId) {
            case "img1":
                return "img1" + "Not";
            case "img2":
                return "img2" + "Not";
            case "img3":
                return "img3" + "Not";
            case "img4":
                return "img4" + "Not";
            case "img5":
                return "img5" + "Not";
            case "img6":
                return "img6" + "Not";
            case "img7":
                return "img7" + "Not";
            case "img8":
                return "img8" + "Not";
            case "img11":
                return "img1" + "Not" + "notification_second_layout";
            case "img12":
                return "img2" + "Not" + "notification_second_layout";
            case "img13":
                return "img3" + "Not" + "notification_second_layout";
            case "img14":
                return "img4" + "Not" + "notification_second_layout";
            case "img15":
                return "img5" + "Not" + "notification_second_layout";
            case "img16":
                return "img6" + "Not" + "notification_second_layout";
            case "img17":
                return "img7" + "Not" + "notification_second_layout";
            case "img18":
                return "img8" + "Not" + "notification_second_layout";
            default:
                return "-1";
        }
    }

    /**
     * Loads a named drawable from another package's resources. This is used when a shortcut
     * supplies an icon resource instead of a bitmap. It returns null when the package is not
     * installed, and both callers then substitute the launcher icon.
     */
    private static Drawable getResourceIcon(String packageName, String iconResourceName, PackageManager packageManager) {

        Drawable icon = null;

        try {
            Resources resources = packageManager.getResourcesForApplication(packageName);
            int iconId = resources.getIdentifier(iconResourceName, "drawable", packageName);
            icon = resources.getDrawable(iconId);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return icon;

    }

    /**
     * Icon layer and icon pack exclude each other. When the layer is on, this unchecks and
     * persists the pack flag, then calls ShowIconPackSelection. That call takes its hide branch
     * because the pack is now off, so the mutual calls stop after one step.
     */
    private void hideShowIconLayerLayouts() {

        if (preferences.getBoolean(KEY_ICON_IS_APPLY_LAYER, true)) {
            viewLayerShape.setVisibility(View.VISIBLE);
            viewLayerColor.setVisibility(View.VISIBLE);

            //if layer apply then disable icon pack
            chkEnableIconPacks.setChecked(false);
            // The pack flag is written to myApplication.mysettings, while the layer flag is
            // written to preferences. Readers of each flag use the same store that wrote it.
            myApplication.mysettings.edit().putBoolean(KEY_IS_ICON_PACK_ACTIVE, chkEnableIconPacks.isChecked()).commit();
            ShowIconPackSelection();

        } else {
            viewLayerShape.setVisibility(View.GONE);
            viewLayerColor.setVisibility(View.GONE);
        }

    }

    /**
     * Mirror of hideShowIconLayerLayouts. A checked pack shows the pack chooser, turns the layer
     * off in preferences, and calls hideShowIconLayerLayouts, which then only hides the layer rows
     * because the flag is now false.
     */
    private void ShowIconPackSelection() {

        if (chkEnableIconPacks.isChecked()) {
            viewIconPack.setVisibility(View.VISIBLE);

            //if icon pack active then disable icon layer
            chkApplyLayer.setChecked(false);
            preferences.edit().putBoolean(KEY_ICON_IS_APPLY_LAYER, chkApplyLayer.isChecked()).commit();

            hideShowIconLayerLayouts();

        } else {
            viewIconPack.setVisibility(View.GONE);
        }

    }

    /**
     * Seeds one slot as empty under both its UI and its notification keys. For img12, "Add New" is
     * written to img12_appselected, img12_resultselectedpackagelabel,
     * img2Notnotification_second_layout_resultselectedpackagelabel and
     * img2Notnotification_second_layout_appselected, and false to img12_isshortcut and
     * img2Notnotification_second_layout_isshortcut. Each write commits on its own.
     */
    private void setInitialApps(String sBtnId) {

        preferences.edit().putString(sBtnId + KEY_BUILD_SUFIX_BUTTONID, KEY_CLEARAPP_STRING).commit();
        preferences.edit().putString(sBtnId + "_" + KEY_SELECTED_PACKAGE_LABEL, KEY_CLEARAPP_STRING).commit();


        preferences.edit().putString(getNotImgIdByUIbtnId(sBtnId) + "_" + KEY_SELECTED_PACKAGE_LABEL, KEY_CLEARAPP_STRING).commit();
        preferences.edit().putString(getNotImgIdByUIbtnId(sBtnId) + KEY_BUILD_SUFIX_NOT_BUTTONID, KEY_CLEARAPP_STRING).commit();

        preferences.edit().putBoolean(sBtnId + KEY_ISSHORTCUT_SUFIX_BUTTONID, false).commit();
        preferences.edit().putBoolean(getNotImgIdByUIbtnId(sBtnId) + KEY_ISSHORTCUT_SUFIX_NOT_BUTTONID, false).commit();


    }

    /**
     * Common refresh after any setting change. The preview is redrawn first with the Activity,
     * then both notification rows are rebuilt with the application context held by myApplication.
     */
    private void setUpViews() {

        setUpUIRow(getActivity());

        setupNotification(myApplication.mContext, "notification_layout");
        setupNotification(myApplication.mContext, "notification_second_layout");
    }

    /**
     * Rebuilds one notification row from preferences. It first assigns the shared static manager,
     * notification manager and preferences, then hides all eight slots and re-shows the first
     * AppsPerRow of them. Each visible slot is handed to updateNotification, which fills in the
     * shared contentView and posts the notification each time, so the last post carries every slot
     * filled so far.
     */
    public static void setupNotification(Context mContext, String sNotificationLayout) {

        RemoteViews contentView;

        int AppsPerRow = 0;

        manager = mContext.getPackageManager();
        mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);

        preferences = myApplication.mysettings;

        // When the app is switched off, the notification for this row is cancelled and nothing is
        // built. A layout name other than the two known ones simply returns.
        if (!preferences.getBoolean(KEY_IS_APP_ON, true)) {
            if (sNotificationLayout.equals("notification_layout")) {
                mNotificationManager.cancel(KEY_NOTIFICATION_ID);
                return;
            } else if (sNotificationLayout.equals("notification_second_layout")) {
                mNotificationManager.cancel(KEY_NOTIFICATION_ID_2);
                return;
            } else {
                return;
            }
        }

        // When the second row is disabled, only a second-layout call is affected: it cancels ID
        // 606060. The first row continues to be built.
        if (!preferences.getBoolean("isSecondRowEnable", false))
            if (sNotificationLayout == "notification_second_layout") {
                mNotificationManager.cancel(KEY_NOTIFICATION_ID_2);
                return;
            }

        contentView = new RemoteViews(mContext.getPackageName(), R.layout.notification_layout);

        // The background color defaults to white when none is stored, and the Reset button in the
        // color dialogs restores that default by removing the key.
        contentView.setInt(R.id.viewTop, "setBackgroundColor", preferences.getInt(KEY_NOT_BACKGROUND_COLOR, Color.WHITE));

        // Values outside 1 to 8 fall to the default case, which posts nothing and leaves any
        // notification already shown in place.
        AppsPerRow = preferences.getInt(KEY_APPS_PER_ROW, Default_AppsPerRow);

        // All eight icons and labels are hidden first, so lowering the count, for example from 5
        // to 3, hides slots 4 and 5 rather than leaving them from the previous build.
        contentView.setViewVisibility(R.id.view1Not, View.GONE);
        contentView.setViewVisibility(R.id.view2Not, View.GONE);
        contentView.setViewVisibility(R.id.view3Not, View.GONE);
        contentView.setViewVisibility(R.id.view4Not, View.GONE);
        contentView.setViewVisibility(R.id.view5Not, View.GONE);
        contentView.setViewVisibility(R.id.view6Not, View.GONE);
        contentView.setViewVisibility(R.id.view7Not, View.GONE);
        contentView.setViewVisibility(R.id.view8Not, View.GONE);

        contentView.setViewVisibility(R.id.txt1Not, View.GONE);
        contentView.setViewVisibility(R.id.txt2Not, View.GONE);
        contentView.setViewVisibility(R.id.txt3Not, View.GONE);
        contentView.setViewVisibility(R.id.txt4Not, View.GONE);
        contentView.setViewVisibility(R.id.txt5Not, View.GONE);
        contentView.setViewVisibility(R.id.txt6Not, View.GONE);
        contentView.setViewVisibility(R.id.txt7Not, View.GONE);
        contentView.setViewVisibility(R.id.txt8Not, View.GONE);

        // Labels become visible only for the slots that the switch below shows, and only when app
        // names are enabled, which is the default.
        Boolean isShowAppName = preferences.getBoolean(KEY_SHOW_APP_NAME, true);

        // Example with AppsPerRow 3: view1Not to view3Not are made visible, txt1Not to txt3Not
        // also when names are on, and updateNotification runs for img1Not, img2Not and img3Not in
        // that order.
        switch (AppsPerRow) {

            case 1:
                contentView.setViewVisibility(R.id.view1Not, View.VISIBLE);
                if (isShowAppName) {
                    contentView.setViewVisibility(R.id.txt1Not, View.VISIBLE);
                }

                updateNotification(sNotificationLayout, contentView, "img1Not", "txt1Not", mContext, preferences, manager, mNotificationManager);

                break;

            case 2:

                contentView.setViewVisibility(R.id.view1Not, View.VISIBLE);
                contentView.setViewVisibility(R.id.view2Not, View.VISIBLE);
                if (isShowAppName) {
                    contentView.setViewVisibility(R.id.txt1Not, View.VISIBLE);
                    contentView.setViewVisibility(R.id.txt2Not, View.VISIBLE);
                }

                updateNotification(sNotificationLayout, contentView, "img1Not", "txt1Not", mContext, preferences, manager, mNotificationManager);
                updateNotification(sNotificationLayout, contentView, "img2Not", "txt2Not", mContext, preferences, manager, mNotificationManager);

                break;

            case 3:

                contentView.setViewVisibility(R.id.view1Not, View.VISIBLE);
                contentView.setViewVisibility(R.id.view2Not, View.VISIBLE);
                contentView.setViewVisibility(R.id.view3Not, View.VISIBLE);
                if (isShowAppName) {
                    contentView.setViewVisibility(R.id.txt1Not, View.VISIBLE);
                    contentView.setViewVisibility(R.id.txt2Not, View.VISIBLE);
                    contentView.setViewVisibility(R.id.txt3Not, View.VISIBLE);
                }

                updateNotification(sNotificationLayout, contentView, "img1Not", "txt1Not", mContext, preferences, manager, mNotificationManager);
                updateNotification(sNotificationLayout, contentView, "img2Not", "txt2Not", mContext, preferences, manager, mNotificationManager);
                updateNotification(sNotificationLayout, contentView, "img3Not", "txt3Not", mContext, preferences, manager, mNotificationManager);

                break;

            case 4:

                contentView.setViewVisibility(R.id.view1Not, View.VISIBLE);
                contentView.setViewVisibility(R.id.view2Not, View.VISIBLE);
                contentView.setViewVisibility(R.id.view3Not, View.VISIBLE);
                contentView.setViewVisibility(R.id.view4Not, View.VISIBLE);
                if (isShowAppName) {
                    contentView.setViewVisibility(R.id.txt1Not, View.VISIBLE);
                    contentView.setViewVisibility(R.id.txt2Not, View.VISIBLE);
                    contentView.setViewVisibility(R.id.txt3Not, View.VISIBLE);
                    contentView.setViewVisibility(R.id.txt4Not, View.VISIBLE);
                }

                updateNotification(sNotificationLayout, contentView, "img1Not", "txt1Not", mContext, preferences, manager, mNotificationManager);
                updateNotification(sNotificationLayout, contentView, "img2Not", "txt2Not", mContext, preferences, manager, mNotificationManager);
                updateNotification(sNotificationLayout, contentView, "img3Not", "txt3Not", mContext, preferences, manager, mNotificationManager);
                updateNotification(sNotificationLayout, contentView, "img4Not", "txt4Not", mContext, preferences, manager, mNotificationManager);

                break;

            case 5:

                contentView.setViewVisibility(R.id.view1Not, View.VISIBLE);
                contentView.setViewVisibility(R.id.view2Not, View.VISIBLE);
                contentView.setViewVisibility(R.id.view3Not, View.VISIBLE);
                contentView.setViewVisibility(R.id.view4Not, View.VISIBLE);
                contentView.setViewVisibility(R.id.view5Not, View.VISIBLE);
                if (isShowAppName) {
                    contentView.setViewVisibility(R.id.txt1Not, View.VISIBLE);
                    contentView.setViewVisibility(R.id.txt2Not, View.VISIBLE);
                    contentView.setViewVisibility(R.id.txt3Not, View.VISIBLE);
                    contentView.setViewVisibility(R.id.txt4Not, View.VISIBLE);
                    contentView.setViewVisibility(R.id.txt5Not, View.VISIBLE);
                }

                updateNotification(sNotificationLayout, contentView, "img1Not", "txt1Not", mContext, preferences, manager, mNotificationManager);
                updateNotification(sNotificationLayout, contentView, "img2Not", "txt2Not", mContext, preferences, manager, mNotificationManager);
                updateNotification(sNotificationLayout, contentView, "img3Not", "txt3Not", mContext, preferences, manager, mNotificationManager);
                updateNotification(sNotificationLayout, contentView, "img4Not", "txt4Not", mContext, preferences, manager, mNotificationManager);
                updateNotification(sNotificationLayout, contentView, "img5Not", "txt5Not", mContext, preferences, manager, mNotificationManager);

                break;

            case 6:

                contentView.setViewVisibility(R.id.view1Not, View.VISIBLE);
                contentView.setViewVisibility(R.id.view2Not, View.VISIBLE);
                contentView.setViewVisibility(R.id.view3Not, View.VISIBLE);
                contentView.setViewVisibility(R.id.view4Not, View.VISIBLE);
                contentView.setViewVisibility(R.id.view5Not, View.VISIBLE);
                contentView.setViewVisibility(R.id.view6Not, View.VISIBLE);
                if (isShowAppName) {
                    contentView.setViewVisibility(R.id.txt1Not, View.VISIBLE);
                    contentView.setViewVisibility(R.id.txt2Not, View.VISIBLE);
                    contentView.setViewVisibility(R.id.txt3Not, View.VISIBLE);
                    contentView.setViewVisibility(R.id.txt4Not, View.VISIBLE);
                    contentView.setViewVisibility(R.id.txt5Not, View.VISIBLE);
                    contentView.setViewVisibility(R.id.txt6Not, View.VISIBLE);
                }

                updateNotification(sNotificationLayout, contentView, "img1Not", "txt1Not", mContext, preferences, manager, mNotificationManager);
                updateNotification(sNotificationLayout, contentView, "img2Not", "txt2Not", mContext, preferences, manager, mNotificationManager);
                updateNotification(sNotificationLayout, contentView, "img3Not", "txt3Not", mContext, preferences, manager, mNotificationManager);
                updateNotification(sNotificationLayout, contentView, "img4Not", "txt4Not", mContext, preferences, manager, mNotificationManager);
                updateNotification(sNotificationLayout, contentView, "img5Not", "txt5Not", mContext, preferences, manager, mNotificationManager);
                updateNotification(sNotificationLayout, contentView, "img6Not", "txt6Not", mContext, preferences, manager, mNotificationManager);

                break;

            case 7:

                contentView.setViewVisibility(R.id.view1Not, View.VISIBLE);
                contentView.setViewVisibility(R.id.view2Not, View.VISIBLE);
                contentView.setViewVisibility(R.id.view3Not, View.VISIBLE);
                contentView.setViewVisibility(R.id.view4Not, View.VISIBLE);
                contentView.setViewVisibility(R.id.view5Not, View.VISIBLE);
                contentView.setViewVisibility(R.id.view6Not, View.VISIBLE);
                contentView.setViewVisibility(R.id.view7Not, View.VISIBLE);
                if (isShowAppName) {
                    contentView.setViewVisibility(R.id.txt1Not, View.VISIBLE);
                    contentView.setViewVisibility(R.id.txt2Not, View.VISIBLE);
                    contentView.setViewVisibility(R.id.txt3Not, View.VISIBLE);
                    contentView.setViewVisibility(R.id.txt4Not, View.VISIBLE);
                    contentView.setViewVisibility(R.id.txt5Not, View.VISIBLE);
                    contentView.setViewVisibility(R.id.txt6Not, View.VISIBLE);
                    contentView.setViewVisibility(R.id.txt7Not, View.VISIBLE);
                }

                updateNotification(sNotificationLayout, contentView, "img1Not", "txt1Not", mContext, preferences, manager, mNotificationManager);
                updateNotification(sNotificationLayout, contentView, "img2Not", "txt2Not", mContext, preferences, manager, mNotificationManager);
                updateNotification(sNotificationLayout, contentView, "img3Not", "txt3Not", mContext, preferences, manager, mNotificationManager);
                updateNotification(sNotificationLayout, contentView, "img4Not", "txt4Not", mContext, preferences, manager, mNotificationManager);
                updateNotification(sNotificationLayout, contentView, "img5Not", "txt5Not", mContext, preferences, manager, mNotificationManager);
                updateNotification(sNotificationLayout, contentView, "img6Not", "txt6Not", mContext, preferences, manager, mNotificationManager);
                updateNotification(sNotificationLayout, contentView, "img7Not", "txt7Not", mContext, preferences, manager, mNotificationManager);


                break;

            case 8:

                contentView.setViewVisibility(R.id.view1Not, View.VISIBLE);
                contentView.setViewVisibility(R.id.view2Not, View.VISIBLE);
                contentView.setViewVisibility(R.id.view3Not, View.VISIBLE);
                contentView.setViewVisibility(R.id.view4Not, View.VISIBLE);
                contentView.setViewVisibility(R.id.view5Not, View.VISIBLE);
                contentView.setViewVisibility(R.id.view6Not, View.VISIBLE);
                contentView.setViewVisibility(R.id.view7Not, View.VISIBLE);
                contentView.setViewVisibility(R.id.view8Not, View.VISIBLE);
                if (isShowAppName) {
                    contentView.setViewVisibility(R.id.txt1Not, View.VISIBLE);
                    contentView.setViewVisibility(R.id.txt2Not, View.VISIBLE);
                    contentView.setViewVisibility(R.id.txt3Not, View.VISIBLE);
                    contentView.setViewVisibility(R.id.txt4Not, View.VISIBLE);
                    contentView.setViewVisibility(R.id.txt5Not, View.VISIBLE);
                    contentView.setViewVisibility(R.id.txt6Not, View.VISIBLE);
                    contentView.setViewVisibility(R.id.txt7Not, View.VISIBLE);
                    contentView.setViewVisibility(R.id.txt8Not, View.VISIBLE);
                }

                updateNotification(sNotificationLayout, contentView, "img1Not", "txt1Not", mContext, preferences, manager, mNotificationManager);
                updateNotification(sNotificationLayout, contentView, "img2Not", "txt2Not", mContext, preferences, manager, mNotificationManager);
                updateNotification(sNotificationLayout, contentView, "img3Not", "txt3Not", mContext, preferences, manager, mNotificationManager);
                updateNotification(sNotificationLayout, contentView, "img4Not", "txt4Not", mContext, preferences, manager, mNotificationManager);
                updateNotification(sNotificationLayout, contentView, "img5Not", "txt5Not", mContext, preferences, manager, mNotificationManager);
                updateNotification(sNotificationLayout, contentView, "img6Not", "txt6Not", mContext, preferences, manager, mNotificationManager);
                updateNotification(sNotificationLayout, contentView, "img7Not", "txt7Not", mContext, preferences, manager, mNotificationManager);
                updateNotification(sNotificationLayout, contentView, "img8Not", "txt8Not", mContext, preferences, manager, mNotificationManager);

                break;
            default:
                break;


        }

    }

    /**
     * Fills one slot of contentView and posts the whole notification. The stored value is either a
     * package name, one of the two sentinels, or a Base64 shortcut Bundle when the slot's shortcut
     * flag is set. Each case yields an icon, a label and a PendingIntent. The icon is then styled
     * by the layer or icon-pack settings and the click target is attached. A slot with no stored
     * value returns without posting.
     */
    public static void updateNotification(String sNotificationLayout, RemoteViews contentView, String sImgId, String sTxtId, Context context, SharedPreferences mSharedPrefs, PackageManager packageManager, NotificationManager notificationManager) {

        Drawable icon = null;

        PendingIntent pendingIntent = null;

        // Repeats the guards of setupNotification: with the app off nothing is posted, and with
        // the second row disabled a second-layout call cancels ID 606060 and stops.
        if (!mSharedPrefs.getBoolean(KEY_IS_APP_ON, true)) return;

        if (!mSharedPrefs.getBoolean("isSecondRowEnable", false))
            if (sNotificationLayout == "notification_second_layout") {
                notificationManager.cancel(KEY_NOTIFICATION_ID_2);
                return;
            }

        String sPackage = "";

        Resources res = context.getResources();

        // For the first row the key is the slot id plus "_appselected", for example
        // img3Not_appselected. For the second row the layout name is inserted, giving
        // img3Notnotification_second_layout_appselected, which is the key setInitialApps writes
        // for img13.
        sPackage = mSharedPrefs.getString(sImgId + KEY_BUILD_SUFIX_NOT_BUTTONID, "");

        if (sNotificationLayout == "notification_second_layout")
            sPackage = mSharedPrefs.getString(sImgId + "notification_second_layout" + KEY_BUILD_SUFIX_BUTTONID, "");

        // An empty value means the slot was never set. The method then returns before building or
        // posting, and the slot's views in contentView stay as they are.
        if (sPackage.length() == 0) return;

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, NotificationUtils.ANDROID_CHANNEL_ID)
                .setContent(contentView);

        // MAX is set here, but the hidefromlockscreen check below lowers it to MIN. That
        // preference defaults to true, so MIN applies unless it has been set to false.
        builder.setPriority(NotificationCompat.PRIORITY_MAX);

        // A fully transparent small icon is used when the status icon is hidden, because a
        // notification still has to be given a small icon.
        if (mSharedPrefs.getBoolean(KEY_HIDE_STATUS_ICON, false)) {
            builder.setSmallIcon(R.drawable.fulltransparent);
        } else {
            builder.setSmallIcon(R.drawable.ic_not_icon_small);
        }

        // A non-clearable row is ongoing and does not auto-cancel, so a swipe or clear-all does
        // not remove it. Clearable mode reverses both settings.
        if (!mSharedPrefs.getBoolean(KEY_IS_CLEARABLE, false)) {
            builder.setAutoCancel(false);
            builder.setOngoing(true);
        } else {
            builder.setAutoCancel(true);
            builder.setOngoing(false);
        }

        if (mSharedPrefs.getBoolean("hidefromlockscreen", true))
            builder.setPriority(NotificationCompat.PRIORITY_MIN);

        // The shortcut flag for the second row uses the same layout-name infix as the package key,
        // for example img3Notnotification_second_layout_isshortcut.
        boolean isShortCut = mSharedPrefs.getBoolean(sImgId + KEY_ISSHORTCUT_SUFIX_NOT_BUTTONID, false);

        if (sNotificationLayout == "notification_second_layout") {
            isShortCut = mSharedPrefs.getBoolean(sImgId + "notification_second_layout" + KEY_ISSHORTCUT_SUFIX_NOT_BUTTONID, false);
        }


        if (isShortCut) {

            // if its shortcut then init intent with it.

            byte[] bytesFromPref = Base64.decode(sPackage, Base64.DEFAULT);

            // The stored value is a Base64 encoding of a marshalled Parcel holding a Bundle. It is
            // decoded, unmarshalled, rewound, and read back into a Bundle whose extras follow the
            // legacy launcher shortcut format.
            Bundle bundle = new Bundle();

            Parcel newParcel = Parcel.obtain();

            // unmarshall leaves the data position at the end of the bytes, so setDataPosition(0)
            // is needed before readFromParcel, or the Bundle would be read from the end.
            newParcel.unmarshall(bytesFromPref, 0, bytesFromPref.length);
            newParcel.setDataPosition(0);

            bundle.readFromParcel(newParcel);

            // BUNDLE PREPARED FROM PREFERENCES
            Intent intent = new Intent();

            intent.putExtras(bundle);

            // RECEIVED BUNDLE FROM INTENT AND FORMING INTENT
            // WHICH WILL BE TIED TO SHORTCUT.

            Intent shortcutIntent = (Intent) intent.getExtras().get(Intent.EXTRA_SHORTCUT_INTENT);

            // The name extra becomes the label. The icon comes from the bitmap extra when it
            // exists. Otherwise it falls back to the icon-resource extra and then to this app's
            // launcher icon, so bitmap is never null by the time it is styled.
            Bitmap bitmap = intent.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON);
            String shortlabel = intent.getStringExtra(Intent.EXTRA_SHORTCUT_NAME);

            contentView.setTextViewText(IconRenderer.resourceIdFor(sTxtId, res), IconRenderer.toDisplayText(shortlabel));
            // The label color default comes from resources, and the color is read through the
            // static preferences field that setupNotification assigned.
            contentView.setInt(IconRenderer.resourceIdFor(sTxtId, res), "setTextColor", HomeFragment.preferences.getInt(HomeFragment.KEY_ICON_LABEL_COLOR, context.getResources().getColor(R.color.guillotine_background_dark)));

            if (bitmap == null) {
                Intent.ShortcutIconResource shortIconResource = null;

                shortIconResource = intent.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE);

                if (shortIconResource != null) {

                    Drawable shortResourceDrawable = getResourceIcon(shortIconResource.packageName, shortIconResource.resourceName, packageManager);
                    if (shortResourceDrawable == null) shortResourceDrawable = context.getResources().getDrawable(R.mipmap.ic_launcher);

                    bitmap = drawableToBitmap(shortResourceDrawable);

                } else {
                    bitmap = drawableToBitmap(context.getResources().getDrawable(R.mipmap.ic_launcher));
                }
            }


            // With the layer on, which is the default, the icon is reshaped using the currently
            // selected shape. Without the layer, the raw bitmap is set first and then replaced by
            // the icon-pack version, but only when a pack is active and a pack package name is
            // stored.
            if (HomeFragment.preferences.getBoolean(HomeFragment.KEY_ICON_IS_APPLY_LAYER, true)) {

                contentView.setImageViewBitmap(IconRenderer.resourceIdFor(sImgId, res), myApplication.mIconGetter.getFinalIcon(bitmap, myApplication.curentSelectedShape));

            } else {

                contentView.setImageViewBitmap(IconRenderer.resourceIdFor(sImgId, res), bitmap);

                if (myApplication.mysettings.getBoolean(HomeFragment.KEY_IS_ICON_PACK_ACTIVE, false)) {
                    //icon pack active or not
                    if (myApplication.mysettings.getString(HomeFragment.KEY_ICON_PACK, "").length() > 0)
                        contentView.setImageViewBitmap(IconRenderer.resourceIdFor(sImgId, res), myApplication.mIconGetter.getIconForPackage(sPackage, bitmap));

                }

            }

            // Clicking the slot fires the intent stored inside the shortcut. Request code 0 is
            // shared by every slot. PendingIntents are told apart by Intent.filterEquals, which
            // ignores extras, so FLAG_UPDATE_CURRENT only merges entries whose intents match apart
            // from extras.
            pendingIntent = PendingIntent.getActivity(context, 0, shortcutIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            // The Parcel comes from the Parcel.obtain pool, and it is returned only after the
            // Bundle has been read out of it.
            newParcel.recycle();

        } else {

            Intent intent;

            // The label key follows the same pattern as the package key, for example
            // img3Not_resultselectedpackagelabel, or
            // img3Notnotification_second_layout_resultselectedpackagelabel for the second row.
            String sTxtValue = HomeFragment.preferences.getString(sImgId + "_" + KEY_SELECTED_PACKAGE_LABEL, "");

            if (sNotificationLayout == "notification_second_layout")
                sTxtValue = HomeFragment.preferences.getString(sImgId + "notification_second_layout" + "_" + KEY_SELECTED_PACKAGE_LABEL, "");

            contentView.setTextViewText(IconRenderer.resourceIdFor(sTxtId, res), IconRenderer.toDisplayText(sTxtValue));
            contentView.setInt(IconRenderer.resourceIdFor(sTxtId, res), "setTextColor", HomeFragment.preferences.getInt(HomeFragment.KEY_ICON_LABEL_COLOR, context.getResources().getColor(R.color.guillotine_background_dark)));


            // An empty slot shows the add icon, and a tap on it opens this app's own launcher
            // activity, where the user can choose what to put there.
            if (sPackage.equalsIgnoreCase(HomeFragment.KEY_CLEARAPP_STRING)) {

                icon = context.getResources().getDrawable(R.drawable.add_app_icon);

                intent = packageManager.getLaunchIntentForPackage(context.getPackageName());

                pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            } else if (sPackage.equalsIgnoreCase(HomeFragment.KEY_ALLAPP_STRING)) {

                // "All Apps" opens allAppsGridActivity, passing showallappgrid under
                // intentparamfromnot so the receiving screen can tell where it was launched from.
                icon = context.getResources().getDrawable(R.drawable.allapp_icon);

                intent = new Intent(context, allAppsGridActivity.class);

                Bundle b = new Bundle();
                b.putString(HomeFragment.KEY_INTENT_PARAMS, HomeFragment.KEY_PARAM_ALLAPPS_GRID);
                intent.putExtras(b);

                pendingIntent = PendingIntent.getActivity(context, 0, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT);


            } else {

                boolean appsUninstalled = false;


                // A stored package with no launch intent, for example one that has since been
                // uninstalled, is shown as an empty slot. It gets the add icon and the Add New
                // label, and a tap opens this app.
                if (packageManager.getLaunchIntentForPackage(sPackage) == null)
                    appsUninstalled = true;


                if (appsUninstalled) {

                    icon = context.getResources().getDrawable(R.drawable.add_app_icon);
                    contentView.setTextViewText(IconRenderer.resourceIdFor(sTxtId, res), HomeFragment.KEY_CLEARAPP_STRING);


                    intent = packageManager.getLaunchIntentForPackage(context.getPackageName());
                    pendingIntent = PendingIntent.getActivity(context, 0, intent,
                            PendingIntent.FLAG_UPDATE_CURRENT);

                } else {
                    // Normal case: the app's own icon and its launch intent. NameNotFoundException
                    // is caught here in case the package disappears between the launch-intent
                    // check and this lookup.
                    try {
                        icon = packageManager.getApplicationIcon(sPackage);
                        intent = packageManager.getLaunchIntentForPackage(sPackage);
                    } catch (PackageManager.NameNotFoundException e) {
                        icon = null;
                        intent = null;
                    }

                    pendingIntent = PendingIntent.getActivity(context, 0, intent,
                            PendingIntent.FLAG_UPDATE_CURRENT);
                }

            }

            // Same styling order as the shortcut branch. The layer reshapes the icon. Without the
            // layer, the plain bitmap is set and then the icon-pack version replaces it when a
            // pack is active and named.
            if (HomeFragment.preferences.getBoolean(HomeFragment.KEY_ICON_IS_APPLY_LAYER, true)) {

                contentView.setImageViewBitmap(IconRenderer.resourceIdFor(sImgId, res), myApplication.mIconGetter.getFinalIcon(IconRenderer.toBitmap(icon), myApplication.curentSelectedShape));

            } else {

                contentView.setImageViewBitmap(IconRenderer.resourceIdFor(sImgId, res), drawableToBitmap(icon));
                if (myApplication.mysettings.getBoolean(HomeFragment.KEY_IS_ICON_PACK_ACTIVE, false)) {
                    //icon pack active or not
                    if (myApplication.mysettings.getString(HomeFragment.KEY_ICON_PACK, "").length() > 0)
                        contentView.setImageViewBitmap(IconRenderer.resourceIdFor(sImgId, res), myApplication.mIconGetter.getIconForPackage(sPackage, drawableToBitmap(icon)));

                }

            }
        }


        // The click target is attached to the slot's image view. The resource id is looked up by
        // name, for example img3Not.
        contentView.setOnClickPendingIntent(IconRenderer.resourceIdFor(sImgId, res), pendingIntent);

        // Posting under a fixed ID replaces the previous notification for this row. Because
        // contentView is shared across the slot calls in setupNotification, each post shows all
        // slots filled so far.
        if (sNotificationLayout == "notification_second_layout") {
            notificationManager.notify(KEY_NOTIFICATION_ID_2, builder.build());
        } else {
            notificationManager.notify(KEY_NOTIFICATION_ID, builder.build());
        }

    }

    /**
     * Order matters here. initiateControls binds every view and assigns preferences, and
     * setUpViews dereferences both. The static managers are refreshed from the current Activity
     * before anything reads them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        parentView = inflater.inflate(R.layout.main_home, container, false);
        manager = getActivity().getPackageManager();
        mNotificationManager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);

        initiateControls(parentView);
        setUpViews();

        return parentView;

    }

    /**
     * Redraws one preview slot from the UI keys, such as img3_appselected. Label visibility and
     * color are set before the empty check, so an unset slot still follows the show-app-name
     * setting. Shortcuts are decoded as in updateNotification, and other values resolve to the add
     * icon, the all-apps icon or the app icon. Label and icon styling follow the same layer and
     * icon-pack rules as the notification.
     */
    private void updateUI(String sBtnId, TextView labelTV, Activity activity) {

        String sPackage = "";

        sPackage = preferences.getString(sBtnId + KEY_BUILD_SUFIX_BUTTONID, "");

        if (preferences.getBoolean(KEY_SHOW_APP_NAME, true)) {
            labelTV.setVisibility(View.VISIBLE);
            labelTV.setTextColor(HomeFragment.preferences.getInt(HomeFragment.KEY_ICON_LABEL_COLOR, getResources().getColor(R.color.guillotine_background_dark)));

        } else {
            labelTV.setVisibility(View.GONE);
        }

        // An empty stored value leaves the icon and the label text as they are, only after
        // visibility has been updated.
        if (sPackage.length() == 0) {
            return;
        }
        Drawable icon = null;

        if (preferences.getBoolean(sBtnId + KEY_ISSHORTCUT_SUFIX_BUTTONID, false)) {

            // if its shortcut then init intent with it.

            byte[] bytesFromPref = Base64.decode(sPackage, Base64.DEFAULT);

            // Same Base64 Parcel decoding as updateNotification, stored in the static newBundle
            // and newParcel fields. The data position must be reset to 0 before readFromParcel.
            newBundle = new Bundle();

            newParcel = Parcel.obtain();

            newParcel.unmarshall(bytesFromPref, 0, bytesFromPref.length);
            newParcel.setDataPosition(0);

            newBundle.readFromParcel(newParcel);

            // BUNDLE PREPARED FROM PREFERENCES
            Intent intent = new Intent();

            intent.putExtras(newBundle);

            Bitmap bitmap = intent.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON);
            String shortlabel = intent.getStringExtra(Intent.EXTRA_SHORTCUT_NAME);

            labelTV.setText(IconRenderer.toDisplayText(shortlabel));

            // The icon falls back from the bitmap extra to the icon-resource extra and then to the
            // launcher icon, so the styled image is never built from a null bitmap.
            if (bitmap == null) {
                Intent.ShortcutIconResource shortIconResource = null;

                shortIconResource = intent.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE);

                if (shortIconResource != null) {

                    Drawable shortResourceDrawable = getResourceIcon(shortIconResource.packageName, shortIconResource.resourceName, manager);
                    if (shortResourceDrawable == null) shortResourceDrawable = getActivity().getResources().getDrawable(R.mipmap.ic_launcher);

                    bitmap = drawableToBitmap(shortResourceDrawable);

                } else {
                    bitmap = drawableToBitmap(getActivity().getResources().getDrawable(R.mipmap.ic_launcher));
                }
            }

            // The ImageView is looked up by resource entry name through IconRenderer, so sBtnId
            // must match an id in main_home, such as img3 or img13.
            final ImageView img = (ImageView) parentView.findViewById(IconRenderer.resourceIdFor(sBtnId, res));

            // The layer takes precedence. The icon pack is applied only when the layer is off, the
            // pack is active and a pack package name is stored; otherwise the unchanged bitmap is
            // shown.
            if (preferences.getBoolean(KEY_ICON_IS_APPLY_LAYER, true)) {

                img.setImageBitmap(myApplication.mIconGetter.getFinalIcon(bitmap, myApplication.curentSelectedShape));

            } else {

                //icon pack active or not
                if (myApplication.mysettings.getBoolean(KEY_IS_ICON_PACK_ACTIVE, false)
                        && myApplication.mysettings.getString(KEY_ICON_PACK, "").length() > 0) {
                    img.setImageBitmap(myApplication.mIconGetter.getIconForPackage(sPackage, bitmap));

                } else {
                    img.setImageBitmap(bitmap);
                }
            }

            newParcel.recycle();

        } else {

            final ImageView img = (ImageView) parentView.findViewById(IconRenderer.resourceIdFor(sBtnId, res));

            // Set for the All Apps entry and for a package that has a launch intent. "Add New"
            // and missing apps leave it false.
            boolean installed = false;

            // Resolves the icon. The installed flag decides the label further down, and it is true
            // only for All Apps and for a package that has a launch intent.
            if (sPackage.equalsIgnoreCase(KEY_CLEARAPP_STRING)) {
                icon = activity.getResources().getDrawable(R.drawable.add_app_icon);

            } else if (sPackage.equalsIgnoreCase(KEY_ALLAPP_STRING)) {
                icon = activity.getResources().getDrawable(R.drawable.allapp_icon);
                installed = true;

            } else {

                // A package without a launch intent, or one the PackageManager cannot find, falls
                // back to the add icon and keeps installed false.
                try {
                    if (manager.getLaunchIntentForPackage(sPackage) == null)
                        icon = activity.getResources().getDrawable(R.drawable.add_app_icon);
                    else {
                        icon = manager.getApplicationIcon(sPackage);
                        installed = true;
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    installed = false;
                    icon = activity.getResources().getDrawable(R.drawable.add_app_icon);
                }

            }

            // Same precedence as the shortcut branch. When neither the layer nor a pack applies,
            // the Drawable is set directly without converting it to a bitmap.
            if (preferences.getBoolean(KEY_ICON_IS_APPLY_LAYER, true)) {

                img.setImageBitmap(myApplication.mIconGetter.getFinalIcon(IconRenderer.toBitmap(icon), myApplication.curentSelectedShape));

            } else {

                //icon pack active or not
                if (myApplication.mysettings.getBoolean(KEY_IS_ICON_PACK_ACTIVE, false)
                        && myApplication.mysettings.getString(KEY_ICON_PACK, "").length() > 0) {
                    img.setImageBitmap(myApplication.mIconGetter.getIconForPackage(sPackage, drawableToBitmap(icon)));

                } else {
                    img.setImageDrawable(icon);
                }

            }

            String sTxtValue = preferences.getString(sBtnId + "_" + KEY_SELECTED_PACKAGE_LABEL, "");

            // Any other slot not found installed shows Add New, whatever label is stored for it.
            if (!installed) sTxtValue = "Add New";

            labelTV.setText(IconRenderer.toDisplayText(sTxtValue));

        }

    }

    /**
     * Receives the picker's choice through the target-fragment link set in onClick. The extras
     * name the slot, for example img13. That slot is redrawn with its matching label view, and
     * both notification rows are rebuilt from the application context.
     */
    @Override
    public void onActivityResult(int reqCode, int resCode, Intent data) {

        if (reqCode == KEY_REQ_CODE_FOR_DIALOG) {

            boolean isShortCut = false;

            if (data.getExtras() != null)
                isShortCut = data.getExtras().getBoolean(KEY_IS_SHORTCUT);

            String selectedApp = data.getExtras().getString(KEY_PACKAGE_SELECTED);
            String sID = data.getExtras().getString(KEY_BUTTON_ID);

            // getTextView maps the button id to its label view. An unknown id falls back to txt1.
            updateUI(sID, getTextView(sID), getActivity());

            setupNotification(getActivity().getApplicationContext(), "notification_layout");
            setupNotification(getActivity().getApplicationContext(), "notification_second_layout");

        }

    }


    /**
     * Settings cases persist their value and return. The sixteen slot ids break out of the switch
     * to open the picker, and any other id returns. Nothing at all happens while the guillotine
     * menu is open.
     */
    @Override
    public void onClick(View v) {

        if (GuillotineActivity.isGuillotineMenuOpen) return;

        int myid = v.getId();

        switch (myid) {

            case R.id.viewIconPack:
                showIconPackDialog();
                return;

            case R.id.viewLabelColor:
                showWheelColorDialog(preferences.getInt(KEY_ICON_LABEL_COLOR, getResources().getColor(R.color.guillotine_background_dark)), KEY_ICON_LABEL_COLOR);
                return;

            case R.id.viewLayerColor:

                showWheelColorDialog(preferences.getInt(KEY_ICON_LAYER_COLOR, getResources().getColor(R.color.guillotine_background)), KEY_ICON_LAYER_COLOR);

                return;

            case R.id.viewLayerShape:
                showShapeDialog();
                return;

            // Tapping the checkbox itself has already toggled it, so only its state is stored.
            // Tapping the surrounding row toggles the box in code before storing it. The same
            // pattern repeats for every checkbox and row pair below.
            case R.id.chkEnableIconPack:

                myApplication.mysettings.edit().putBoolean(KEY_IS_ICON_PACK_ACTIVE, chkEnableIconPacks.isChecked()).commit();

                ShowIconPackSelection();

                setUpViews();

                return;

            case R.id.viewEnableIconPack:

                chkEnableIconPacks.setChecked(!chkEnableIconPacks.isChecked());

                myApplication.mysettings.edit().putBoolean(KEY_IS_ICON_PACK_ACTIVE, chkEnableIconPacks.isChecked()).commit();

                ShowIconPackSelection();

                setUpViews();

                return;

            // After the layer flag is stored, hideShowIconLayerLayouts enforces the exclusion with
            // the icon pack before the redraw.
            case R.id.chkApplyLayer:

                preferences.edit().putBoolean(KEY_ICON_IS_APPLY_LAYER, chkApplyLayer.isChecked()).commit();

                hideShowIconLayerLayouts();

                setUpViews();

                return;

            case R.id.viewApplyLayer:

                chkApplyLayer.setChecked(!chkApplyLayer.isChecked());
                preferences.edit().putBoolean(KEY_ICON_IS_APPLY_LAYER, chkApplyLayer.isChecked()).commit();

                hideShowIconLayerLayouts();

                setUpViews();


                return;

            case R.id.chkHideStatusIcon:

                preferences.edit().putBoolean(KEY_HIDE_STATUS_ICON, chkHideStatusIcon.isChecked()).commit();

                setUpViews();

                return;
            case R.id.viewHideStatusIcon:

                chkHideStatusIcon.setChecked(!chkHideStatusIcon.isChecked());
                preferences.edit().putBoolean(KEY_HIDE_STATUS_ICON, chkHideStatusIcon.isChecked()).commit();

                setUpViews();

                return;

            case R.id.chkShowAppName:
                preferences.edit().putBoolean(KEY_SHOW_APP_NAME, chkShowAppName.isChecked()).commit();

                setUpViews();

                return;
            case R.id.viewShowAppName:

                chkShowAppName.setChecked(!chkShowAppName.isChecked());
                preferences.edit().putBoolean(KEY_SHOW_APP_NAME, chkShowAppName.isChecked()).commit();

                setUpViews();

                return;
            case R.id.chkClearable:

                preferences.edit().putBoolean(KEY_IS_CLEARABLE, chkClearable.isChecked()).commit();

                setUpViews();

                return;
            case R.id.viewClearable:

                chkClearable.setChecked(!chkClearable.isChecked());
                preferences.edit().putBoolean(KEY_IS_CLEARABLE, chkClearable.isChecked()).commit();

                setUpViews();

                return;

            case R.id.viewAppsPerRow:

                showNumberDialog();

                return;

            // The color dialog persists the color and calls setUpViews from its own buttons. This
            // immediate redraw runs as soon as the dialog has been shown.
            case R.id.viewNotBackColor:

                showWheelColorDialog(preferences.getInt(KEY_NOT_BACKGROUND_COLOR, Color.WHITE), KEY_NOT_BACKGROUND_COLOR);

                setUpViews();

                return;

            // Top-row ids img1 to img8 and second-row ids img11 to img18 all open the same picker.
            // The id is then passed along by its resource entry name.
            case R.id.img1:
            case R.id.img2:
            case R.id.img3:
            case R.id.img4:
            case R.id.img5:
            case R.id.img6:
            case R.id.img7:
            case R.id.img8:
            case R.id.img11:
            case R.id.img12:
            case R.id.img13:
            case R.id.img14:
            case R.id.img15:
            case R.id.img16:
            case R.id.img17:
            case R.id.img18:
                break;

            default:
                return;
        }

        appListFragment appListFragment = new appListFragment();

        // With the target fragment and KEY_REQ_CODE_FOR_DIALOG set, the picker's result is
        // delivered to this fragment's onActivityResult, which filters on that code.
        appListFragment.setTargetFragment(HomeFragment.this, KEY_REQ_CODE_FOR_DIALOG);

        Bundle bundle = new Bundle();
        String stringId = "sid";
        // getResourceEntryName turns the tapped view's id into a string such as img4. The picker
        // returns that string as KEY_BUTTON_ID, and it also serves as the preference key prefix
        // for the slot.
        stringId = res.getResourceEntryName(v.getId());

        bundle.putString(KEY_BUTTON_ID, stringId);
        appListFragment.setArguments(bundle);

        appListFragment.show(getActivity().getFragmentManager(), appListFragment.getClass().getName());

    }

    /**
     * Binds every view, sets each checkbox from preferences, registers this fragment as the click
     * listener, applies the layer and icon-pack exclusion, and on the first run seeds all sixteen
     * slots as Add New. It must run before setUpViews, which uses these fields.
     */
    public void initiateControls(View mainView) {

        mActivity = getActivity();
        res = mActivity.getResources();

        // Assigns the shared static preferences field. setupNotification later reassigns it to
        // myApplication.mysettings.
        preferences = PreferenceManager.getDefaultSharedPreferences(mActivity);


        // The promo banner is shown only when the app is not unlocked and a promoted app is
        // available. In every other case the banner container is hidden.
        if (!myApplication.isUnlocked()) {

            final AppMaster sApp = myApplication.mHelper.getPromotedRandomApp();

            if (sApp != null) {
                TextView sTitle = (TextView) mainView.findViewById(R.id.txtAdsAppName);
                sTitle.setText(sApp.getKEY_NAME());

                TextView sTxtAdsAppDescription = (TextView) mainView.findViewById(R.id.txtAdsAppDescription);
                sTxtAdsAppDescription.setText(sApp.getKEY_DESCRIPTION());

                ImageView mImgAdsAppIcon = (ImageView) mainView.findViewById(R.id.imgAdsAppIcon);

                Glide.with(getActivity()).load(sApp.getKEY_SMALL_ICON_URL()).placeholder(R.drawable.placeholder_icon).centerCrop().error(R.drawable.placeholder_icon).into(mImgAdsAppIcon);

                Button btnAdsInstall = (Button) mainView.findViewById(R.id.btnAdsInstall);
                btnAdsInstall.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        myApplication.mHelper.launchMarketForAD(sApp.getKEY_APP_DOMAIN());
                    }

                });

            } else {

                LinearLayout viewAppBrainAdBanner1 = (LinearLayout) mainView.findViewById(R.id.viewAppBrainAdBanner1);
                viewAppBrainAdBanner1.setVisibility(LinearLayout.GONE);
            }
        } else {
            LinearLayout viewAppBrainAdBanner1 = (LinearLayout) mainView.findViewById(R.id.viewAppBrainAdBanner1);
            viewAppBrainAdBanner1.setVisibility(LinearLayout.GONE);
        }

        viewIconPack = (LinearLayout) mainView.findViewById(R.id.viewIconPack);
        viewIconPack.setOnClickListener(this);

        viewEnableIconPacks = (RelativeLayout) mainView.findViewById(R.id.viewEnableIconPack);
        viewEnableIconPacks.setOnClickListener(this);

        chkEnableIconPacks = (CheckBox) mainView.findViewById(R.id.chkEnableIconPack);
        chkEnableIconPacks.setOnClickListener(this);

        // The pack flag is read from myApplication.mysettings, the store that
        // ShowIconPackSelection and onClick write it to.
        chkEnableIconPacks.setChecked(myApplication.mysettings.getBoolean(KEY_IS_ICON_PACK_ACTIVE, false));

        // Preview Layouts
        viewTopContainer = (LinearLayout) mainView.findViewById(R.id.viewTopContainer);
        viewBottomContainer = (LinearLayout) mainView.findViewById(R.id.viewBottomContainer);
        viewPreviewTop = (LinearLayout) mainView.findViewById(R.id.viewPreviewTop);
        viewPreviewTop2 = (LinearLayout) mainView.findViewById(R.id.viewPreviewTop2);

        // The second preview row is shown or hidden only here, from isSecondRowEnable, which
        // defaults to false.
        if (preferences.getBoolean("isSecondRowEnable", false)) {
            viewPreviewTop2.setVisibility(View.VISIBLE);
        } else {
            viewPreviewTop2.setVisibility(View.GONE);
        }


        viewApplyLayer = (RelativeLayout) mainView.findViewById(R.id.viewApplyLayer);
        viewApplyLayer.setOnClickListener(this);

        chkApplyLayer = (CheckBox) mainView.findViewById(R.id.chkApplyLayer);
        chkApplyLayer.setOnClickListener(this);

        // The layer defaults to on, so on a fresh install the icon pack ends up off once
        // hideShowIconLayerLayouts runs.
        chkApplyLayer.setChecked(preferences.getBoolean(KEY_ICON_IS_APPLY_LAYER, true));

        viewLayerShape = (LinearLayout) mainView.findViewById(R.id.viewLayerShape);
        viewLayerShape.setOnClickListener(this);

        viewLayerColor = (LinearLayout) mainView.findViewById(R.id.viewLayerColor);
        viewLayerColor.setOnClickListener(this);

        viewLabelColor = (LinearLayout) mainView.findViewById(R.id.viewLabelColor);
        viewLabelColor.setOnClickListener(this);

        //hide or show layouts based on icon layer selections

        hideShowIconLayerLayouts();


        //apps per row
        viewAppsPerRow = (LinearLayout) mainView.findViewById(R.id.viewAppsPerRow);
        viewAppsPerRow.setOnClickListener(this);

        //not background color
        viewNotBackColor = (LinearLayout) mainView.findViewById(R.id.viewNotBackColor);
        viewNotBackColor.setOnClickListener(this);


        //hide status icon
        viewHideStatusIcon = (RelativeLayout) mainView.findViewById(R.id.viewHideStatusIcon);
        viewHideStatusIcon.setOnClickListener(this);

        //show app name
        viewShowAppName = (RelativeLayout) mainView.findViewById(R.id.viewShowAppName);
        viewShowAppName.setOnClickListener(this);

        //clearable
        viewClearable = (RelativeLayout) mainView.findViewById(R.id.viewClearable);
        viewClearable.setOnClickListener(this);

        //hide status icon
        chkHideStatusIcon = (CheckBox) mainView.findViewById(R.id.chkHideStatusIcon);
        chkHideStatusIcon.setOnClickListener(this);
        chkHideStatusIcon.setChecked(preferences.getBoolean(KEY_HIDE_STATUS_ICON, false));

        //show app name
        chkShowAppName = (CheckBox) mainView.findViewById(R.id.chkShowAppName);
        chkShowAppName.setOnClickListener(this);
        chkShowAppName.setChecked(preferences.getBoolean(KEY_SHOW_APP_NAME, true));

        //clearable
        chkClearable = (CheckBox) mainView.findViewById(R.id.chkClearable);
        chkClearable.setOnClickListener(this);
        chkClearable.setChecked(preferences.getBoolean(KEY_IS_CLEARABLE, false));


        img1 = (ImageView) mainView.findViewById(R.id.img1);
        img1.setOnClickListener(this);

        img2 = (ImageView) mainView.findViewById(R.id.img2);
        img2.setOnClickListener(this);

        img3 = (ImageView) mainView.findViewById(R.id.img3);
        img3.setOnClickListener(this);

        img4 = (ImageView) mainView.findViewById(R.id.img4);
        img4.setOnClickListener(this);

        img5 = (ImageView) mainView.findViewById(R.id.img5);
        img5.setOnClickListener(this);

        img6 = (ImageView) mainView.findViewById(R.id.img6);
        img6.setOnClickListener(this);

        img7 = (ImageView) mainView.findViewById(R.id.img7);
        img7.setOnClickListener(this);

        img8 = (ImageView) mainView.findViewById(R.id.img8);
        img8.setOnClickListener(this);

        img11 = (ImageView) mainView.findViewById(R.id.img11);
        img11.setOnClickListener(this);

        img12 = (ImageView) mainView.findViewById(R.id.img12);
        img12.setOnClickListener(this);

        img13 = (ImageView) mainView.findViewById(R.id.img13);
        img13.setOnClickListener(this);

        img14 = (ImageView) mainView.findViewById(R.id.img14);
        img14.setOnClickListener(this);

        img15 = (ImageView) mainView.findViewById(R.id.img15);
        img15.setOnClickListener(this);

        img16 = (ImageView) mainView.findViewById(R.id.img16);
        img16.setOnClickListener(this);

        img17 = (ImageView) mainView.findViewById(R.id.img17);
        img17.setOnClickListener(this);

        img18 = (ImageView) mainView.findViewById(R.id.img18);
        img18.setOnClickListener(this);

        view1 = (LinearLayout) mainView.findViewById(R.id.view1);
        view2 = (LinearLayout) mainView.findViewById(R.id.view2);
        view3 = (LinearLayout) mainView.findViewById(R.id.view3);
        view4 = (LinearLayout) mainView.findViewById(R.id.view4);
        view5 = (LinearLayout) mainView.findViewById(R.id.view5);
        view6 = (LinearLayout) mainView.findViewById(R.id.view6);
        view7 = (LinearLayout) mainView.findViewById(R.id.view7);
        view8 = (LinearLayout) mainView.findViewById(R.id.view8);

        view11 = (LinearLayout) mainView.findViewById(R.id.view11);
        view12 = (LinearLayout) mainView.findViewById(R.id.view12);
        view13 = (LinearLayout) mainView.findViewById(R.id.view13);
        view14 = (LinearLayout) mainView.findViewById(R.id.view14);
        view15 = (LinearLayout) mainView.findViewById(R.id.view15);
        view16 = (LinearLayout) mainView.findViewById(R.id.view16);
        view17 = (LinearLayout) mainView.findViewById(R.id.view17);
        view18 = (LinearLayout) mainView.findViewById(R.id.view18);

        txt1 = (TextView) mainView.findViewById(R.id.txt1);
        txt2 = (TextView) mainView.findViewById(R.id.txt2);
        txt3 = (TextView) mainView.findViewById(R.id.txt3);
        txt4 = (TextView) mainView.findViewById(R.id.txt4);
        txt5 = (TextView) mainView.findViewById(R.id.txt5);
        txt6 = (TextView) mainView.findViewById(R.id.txt6);
        txt7 = (TextView) mainView.findViewById(R.id.txt7);
        txt8 = (TextView) mainView.findViewById(R.id.txt8);

        txt11 = (TextView) mainView.findViewById(R.id.txt11);
        txt12 = (TextView) mainView.findViewById(R.id.txt12);
        txt13 = (TextView) mainView.findViewById(R.id.txt13);
        txt14 = (TextView) mainView.findViewById(R.id.txt14);
        txt15 = (TextView) mainView.findViewById(R.id.txt15);
        txt16 = (TextView) mainView.findViewById(R.id.txt16);
        txt17 = (TextView) mainView.findViewById(R.id.txt17);
        txt18 = (TextView) mainView.findViewById(R.id.txt18);


        // This runs again now that every field is bound. The layer pass is followed by the pack
        // pass, so whichever of the two is on wins and the other is switched off and saved.
        hideShowIconLayerLayouts();

        ShowIconPackSelection();

        //set default applications

        if (preferences.getBoolean("firsttimecheck", true)) {

            // Runs while firsttimecheck is still at its default of true, so each of the sixteen
            // slots has Add New under both its UI and notification keys before the first redraw.
            setInitialApps("img1");
            setInitialApps("img2");
            setInitialApps("img3");
            setInitialApps("img4");
            setInitialApps("img5");
            setInitialApps("img6");
            setInitialApps("img7");
            setInitialApps("img8");

            setInitialApps("img11");
            setInitialApps("img12");
            setInitialApps("img13");
            setInitialApps("img14");
            setInitialApps("img15");
            setInitialApps("img16");
            setInitialApps("img17");
            setInitialApps("img18");


            // The flag is cleared before the intro activity starts, so the seeding and the intro
            // run only once per install, unless the preferences are cleared.
            preferences.edit().putBoolean("firsttimecheck", false).commit();
            preferences.edit().putBoolean("issuedversionchecked", true).commit();

            getActivity().startActivity(new Intent(getActivity(), appIntroActivity.class));

        }


    }

    /**
     * Maps a slot id to its preview label view. Any unknown id returns txt1.
     */
    public TextView getTextView(String sBtnId) {
        switch (sBtnId) {
            case "img1":
                return txt1;
            case "img2":
                return txt2;
            case "img3":
                return txt3;
            case "img4":
                return txt4;
            case "img5":
                return txt5;
            case "img6":
                return txt6;
            case "img7":
                return txt7;
            case "img8":
                return txt8;

            case "img11":
                return txt11;
            case "img12":
                return txt12;
            case "img13":
                return txt13;
            case "img14":
                return txt14;
            case "img15":
                return txt15;
            case "img16":
                return txt16;
            case "img17":
                return txt17;
            case "img18":
                return txt18;

            default:
                return txt1;

        }

    }

    /**
     * The weights sum to 5 in both cases. With the second row enabled, the top container gets
     * 3.5/5, or 70 percent; otherwise it gets 4/5, or 80 percent.
     */
    public void setPreviewLayoutWeight() {

        LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) viewTopContainer.getLayoutParams();

        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) viewBottomContainer.getLayoutParams();

        if (preferences.getBoolean("isSecondRowEnable", false)) {
            params1.weight = 3.5f;
            params2.weight = 1.5f;
        } else {
            params1.weight = 4;
            params2.weight = 1;
        }

    }

    /**
     * Redraws the preview from the stored per-row count. All sixteen slots are hidden first, then
     * the first n of each row are shown. The first row is updated in the switch, along with the
     * second row up to slot n minus one. The last second-row slot is updated once, after the
     * switch.
     */
    public void setUpUIRow(final Activity activity) {

        int AppsPerRow = 0;

        AppsPerRow = preferences.getInt(KEY_APPS_PER_ROW, Default_AppsPerRow);

        // Both preview rows use the notification background color, so the preview matches the
        // posted notifications.
        viewPreviewTop.setBackgroundColor(preferences.getInt(KEY_NOT_BACKGROUND_COLOR, Color.WHITE));
        viewPreviewTop2.setBackgroundColor(preferences.getInt(KEY_NOT_BACKGROUND_COLOR, Color.WHITE));

        view1.setVisibility(View.GONE);
        view2.setVisibility(View.GONE);
        view3.setVisibility(View.GONE);
        view4.setVisibility(View.GONE);
        view5.setVisibility(View.GONE);
        view6.setVisibility(View.GONE);
        view7.setVisibility(View.GONE);
        view8.setVisibility(View.GONE);

        view11.setVisibility(View.GONE);
        view12.setVisibility(View.GONE);
        view13.setVisibility(View.GONE);
        view14.setVisibility(View.GONE);
        view15.setVisibility(View.GONE);
        view16.setVisibility(View.GONE);
        view17.setVisibility(View.GONE);
        view18.setVisibility(View.GONE);

        // The last visible second-row slot is chosen here. For example, with 3 per row, img11 and
        // img12 are updated inside the case and img13 after it, and with 1 per row only img11 is
        // updated, after the switch.
        String UIbtnId = "img1";

        // the last button of the second row is updated after the switch
        switch (AppsPerRow) {

            case 1:
                view1.setVisibility(View.VISIBLE);
                updateUI("img1", txt1, activity);

                view11.setVisibility(View.VISIBLE);

                UIbtnId = "img11";

                break;

            case 2:

                view1.setVisibility(View.VISIBLE);
                view2.setVisibility(View.VISIBLE);
                updateUI("img1", txt1, activity);
                updateUI("img2", txt2, activity);

                view11.setVisibility(View.VISIBLE);
                view12.setVisibility(View.VISIBLE);
                updateUI("img11", txt11, activity);

                UIbtnId = "img12";

                break;

            case 3:

                view1.setVisibility(View.VISIBLE);
                view2.setVisibility(View.VISIBLE);
                view3.setVisibility(View.VISIBLE);

                updateUI("img1", txt1, activity);
                updateUI("img2", txt2, activity);
                updateUI("img3", txt3, activity);

                view11.setVisibility(View.VISIBLE);
                view12.setVisibility(View.VISIBLE);
                view13.setVisibility(View.VISIBLE);

                updateUI("img11", txt11, activity);
                updateUI("img12", txt12, activity);

                UIbtnId = "img13";

                break;

            case 4:

                view1.setVisibility(View.VISIBLE);
                view2.setVisibility(View.VISIBLE);
                view3.setVisibility(View.VISIBLE);
                view4.setVisibility(View.VISIBLE);

                updateUI("img1", txt1, activity);
                updateUI("img2", txt2, activity);
                updateUI("img3", txt3, activity);
                updateUI("img4", txt4, activity);

                view11.setVisibility(View.VISIBLE);
                view12.setVisibility(View.VISIBLE);
                view13.setVisibility(View.VISIBLE);
                view14.setVisibility(View.VISIBLE);
                updateUI("img11", txt11, activity);
                updateUI("img12", txt12, activity);
                updateUI("img13", txt13, activity);

                UIbtnId = "img14";

                break;

            case 5:

                view1.setVisibility(View.VISIBLE);
                view2.setVisibility(View.VISIBLE);
                view3.setVisibility(View.VISIBLE);
                view4.setVisibility(View.VISIBLE);
                view5.setVisibility(View.VISIBLE);

                updateUI("img1", txt1, activity);
                updateUI("img2", txt2, activity);
                updateUI("img3", txt3, activity);
                updateUI("img4", txt4, activity);
                updateUI("img5", txt5, activity);

                view11.setVisibility(View.VISIBLE);
                view12.setVisibility(View.VISIBLE);
                view13.setVisibility(View.VISIBLE);
                view14.setVisibility(View.VISIBLE);
                view15.setVisibility(View.VISIBLE);
                updateUI("img11", txt11, activity);
                updateUI("img12", txt12, activity);
                updateUI("img13", txt13, activity);
                updateUI("img14", txt14, activity);

                UIbtnId = "img15";

                break;

            case 6:

                view1.setVisibility(View.VISIBLE);
                view2.setVisibility(View.VISIBLE);
                view3.setVisibility(View.VISIBLE);
                view4.setVisibility(View.VISIBLE);
                view5.setVisibility(View.VISIBLE);
                view6.setVisibility(View.VISIBLE);

                updateUI("img1", txt1, activity);
                updateUI("img2", txt2, activity);
                updateUI("img3", txt3, activity);
                updateUI("img4", txt4, activity);
                updateUI("img5", txt5, activity);
                updateUI("img6", txt6, activity);

                view11.setVisibility(View.VISIBLE);
                view12.setVisibility(View.VISIBLE);
                view13.setVisibility(View.VISIBLE);
                view14.setVisibility(View.VISIBLE);
                view15.setVisibility(View.VISIBLE);
                view16.setVisibility(View.VISIBLE);
                updateUI("img11", txt11, activity);
                updateUI("img12", txt12, activity);
                updateUI("img13", txt13, activity);
                updateUI("img14", txt14, activity);
                updateUI("img15", txt15, activity);

                UIbtnId = "img16";

                break;

            case 7:

                view1.setVisibility(View.VISIBLE);
                view2.setVisibility(View.VISIBLE);
                view3.setVisibility(View.VISIBLE);
                view4.setVisibility(View.VISIBLE);
                view5.setVisibility(View.VISIBLE);
                view6.setVisibility(View.VISIBLE);
                view7.setVisibility(View.VISIBLE);

                updateUI("img1", txt1, activity);
                updateUI("img2", txt2, activity);
                updateUI("img3", txt3, activity);
                updateUI("img4", txt4, activity);
                updateUI("img5", txt5, activity);
                updateUI("img6", txt6, activity);
                updateUI("img7", txt7, activity);

                view11.setVisibility(View.VISIBLE);
                view12.setVisibility(View.VISIBLE);
                view13.setVisibility(View.VISIBLE);
                view14.setVisibility(View.VISIBLE);
                view15.setVisibility(View.VISIBLE);
                view16.setVisibility(View.VISIBLE);
                view17.setVisibility(View.VISIBLE);
                updateUI("img11", txt11, activity);
                updateUI("img12", txt12, activity);
                updateUI("img13", txt13, activity);
                updateUI("img14", txt14, activity);
                updateUI("img15", txt15, activity);
                updateUI("img16", txt16, activity);

                UIbtnId = "img17";

                break;

            case 8:

                view1.setVisibility(View.VISIBLE);
                view2.setVisibility(View.VISIBLE);
                view3.setVisibility(View.VISIBLE);
                view4.setVisibility(View.VISIBLE);
                view5.setVisibility(View.VISIBLE);
                view6.setVisibility(View.VISIBLE);
                view7.setVisibility(View.VISIBLE);
                view8.setVisibility(View.VISIBLE);

                updateUI("img1", txt1, activity);
                updateUI("img2", txt2, activity);
                updateUI("img3", txt3, activity);
                updateUI("img4", txt4, activity);
                updateUI("img5", txt5, activity);
                updateUI("img6", txt6, activity);
                updateUI("img7", txt7, activity);
                updateUI("img8", txt8, activity);

                view11.setVisibility(View.VISIBLE);
                view12.setVisibility(View.VISIBLE);
                view13.setVisibility(View.VISIBLE);
                view14.setVisibility(View.VISIBLE);
                view15.setVisibility(View.VISIBLE);
                view16.setVisibility(View.VISIBLE);
                view17.setVisibility(View.VISIBLE);
                view18.setVisibility(View.VISIBLE);
                updateUI("img11", txt11, activity);
                updateUI("img12", txt12, activity);
                updateUI("img13", txt13, activity);
                updateUI("img14", txt14, activity);
                updateUI("img15", txt15, activity);
                updateUI("img16", txt16, activity);
                updateUI("img17", txt17, activity);

                UIbtnId = "img18";

                break;
            // A count outside 1 to 8 leaves every slot hidden and returns before the final update.
            default:
                return;
        }

        updateUI(UIbtnId, getTextView(UIbtnId), activity);
    }

    public void showIconPackDialog() {


        // Icon packs are found as activities that handle the org.adw.launcher.THEMES action.
        // Metadata is requested along with them.
        List<ResolveInfo> mResolveInfos = myApplication.mPackageManager.queryIntentActivities(new Intent("org.adw.launcher.THEMES"), PackageManager.GET_META_DATA);

        // When no pack is installed, an explanatory alert is shown instead of an empty chooser,
        // and no setting is changed.
        if (mResolveInfos.size() == 0) {

            AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());

            alert.setTitle(myApplication.mContext.getResources().getString(R.string.app_name));
            String sError = "Icon packs not found !!, \n Please install icon packs from playstore to use this option.";

            alert.setMessage(sError);

            alert.setPositiveButton("OK", null);
            alert.show();


            return;
        }


        final IconPackAdapter adapter = new IconPackAdapter(getActivity().getApplicationContext(), mResolveInfos);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {

                // The chosen row index indexes mResolveInfos directly, so IconPackAdapter must
                // list the packs in that same order. The pack package name is stored, the pack is
                // reloaded, and then the views are redrawn.
                myApplication.mysettings.edit().putString(KEY_ICON_PACK, mResolveInfos.get(item).activityInfo.packageName).commit();

                myApplication.reloadIconPack();


                setUpViews();

            }
        });
        builder.show();

    }

    /**
     * Opens a color dialog for the preference key sPref, starting from intialcolor. Set stores the
     * color and Reset removes the key, so readers fall back to their default. In both cases the
     * shape color is refreshed and setUpViews redraws.
     */
    public void showWheelColorDialog(int intialcolor, final String sPref) {

        // The wheel picker is the default. It is used unless isWheelcolorpicker has been stored as
        // false, in which case the AmbilWarna picker is used.
        if (myApplication.mysettings.getBoolean("isWheelcolorpicker", true)) {

            ColorPickerDialogBuilder

                    .with(getActivity())
                    .setTitle(getString(R.string.txt_Select))
                    .initialColor(intialcolor)
                    .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                    .density(12)
                    .setOnColorSelectedListener(new OnColorSelectedListener() {
                        // Live selection changes are ignored. Only the Set button writes the
                        // color.
                        @Override
                        public void onColorSelected(int selectedColor) {
                        }
                    })
                    .setPositiveButton(getString(R.string.txt_Set), new ColorPickerClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {

                            // setCurrentShapeColor runs before setUpViews, so any state it updates
                            // is in place when the slots are redrawn.
                            preferences.edit().putInt(sPref, selectedColor).commit();

                            myApplication.setCurrentShapeColor();


                            setUpViews();

                        }
                    })
                    .setNegativeButton(getString(R.string.txt_Reset), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            preferences.edit().remove(sPref).commit();

                            myApplication.setCurrentShapeColor();

                            setUpViews();
                        }
                    })
                    .build()
                    .show();

        } else {
            showNormalColorPicker(intialcolor, sPref);
        }

    }

    /**
     * The AmbilWarna picker treats cancel as Reset: it removes the key so the default color
     * returns. OK stores the chosen color. Both paths refresh the shape color and redraw.
     */
    public void showNormalColorPicker(int intialColor, final String sPref) {

        AmbilWarnaDialog dialog = new AmbilWarnaDialog(getActivity(), intialColor, new AmbilWarnaDialog.OnAmbilWarnaListener() {
            public void onCancel(AmbilWarnaDialog dialog) {

                preferences.edit().remove(sPref).commit();

                myApplication.setCurrentShapeColor();


                setUpViews();
                // cancel was selected by the user
            }

            public void onOk(AmbilWarnaDialog dialog, int color) {

                preferences.edit().putInt(sPref, color).commit();

                myApplication.setCurrentShapeColor();

                setUpViews();

                // color is the color selected by the user.
            }


        });
        dialog.show();


    }


    /**
     * The count is stored only when the positive button is pressed. Dismissing the dialog in any
     * other way leaves the stored value unchanged.
     */
    public void showNumberDialog() {

        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        final NumberPicker objPicker = new NumberPicker(getActivity());
        // The range 1 to 8 matches the cases handled by setUpUIRow and setupNotification, and the
        // eight slot views in each row.
        objPicker.setMaxValue(8);
        objPicker.setMinValue(1);
        // The max and min are set before the value, so the stored count, or the default of 5, is
        // applied within the range.
        objPicker.setValue(preferences.getInt(KEY_APPS_PER_ROW, Default_AppsPerRow));


        builder.setView(objPicker);

        builder.setTitle(getString(R.string.txt_Select));

        builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int whichButton) {

                preferences.edit().putInt(KEY_APPS_PER_ROW, objPicker.getValue()).commit();

                setUpViews();

                dialogInterface.dismiss();
            }
        });

        final AlertDialog alertDialog = builder.create();
        alertDialog.show();

    }

    /**
     * Lets the user choose an icon layer shape from ShapeAdapter. The chosen row index is stored
     * as the shape, then the current shape is reloaded and the views are redrawn.
     */
    public void showShapeDialog() {

        final ShapeAdapter adapter = new ShapeAdapter(getActivity().getApplicationContext());
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());


        builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {

                // The row index itself is the stored shape value, so the order of ShapeAdapter's
                // rows decides which shape each saved number means.
                HomeFragment.preferences.edit().putInt(KEY_ICON_LAYER_SHAPE, item).commit();

                myApplication.setCurrentShape();

                setUpViews();

            }
        });
        builder.show();

    }

}
