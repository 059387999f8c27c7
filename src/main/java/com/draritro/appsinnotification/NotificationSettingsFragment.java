/*
 * Shows a configurable strip of up to eight app or shortcut slots per row, in two rows, both as an
 * in-app preview and as two system notifications. The static updateNotificationLayout and
 * fillAppSlot build the notifications from stored preferences and need no live fragment. The
 * instance methods bind the settings screen, draw the preview through bindSlotView, and call
 * refreshPreview after each change so the preview and both notification rows are rebuilt. A slot
 * is chosen in an appListFragment dialog whose result comes back through onActivityResult. The two
 * halves share the static fields prefs, packageManager and notificationManager and a common set of
 * preference keys.
 */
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
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.draritro.appsinnotification.adapters.ResolveInfoAdapter;
import com.draritro.appsinnotification.adapters.ShapeAdapter;
import com.draritro.appsinnotification.appintro.appIntroActivity;
import com.draritro.appsinnotification.marketing.IconRenderer;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;

import java.util.List;

import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * Acts as the click listener for every control on the screen: the sixteen slot icons open the app
 * picker, while settings rows and checkboxes write preferences and refresh. onCreateView must run
 * before any other instance method, because it inflates rootView and bindViews fills the view
 * fields the others dereference.
 */
public class NotificationSettingsFragment extends Fragment implements View.OnClickListener {
    /**
     * Shared by the static notification methods and the fragment. It is reassigned both by
     * updateNotificationLayout, from myApplication.mysettings, and by bindViews, from the default
     * shared preferences.
     */
    static public SharedPreferences prefs;
    /**
     * Request code given to appListFragment through setTargetFragment. onActivityResult acts only
     * on this value.
     */
    static public int REQUEST_PICK_APP = 101010;
    /**
     * Notification id of the first row. fillAppSlot posts under it, and updateNotificationLayout
     * cancels it when isAppON is false.
     */
    static public int notificationIdMain = 303030;
    /**
     * Notification id of the second row. It is posted for notification_second_layout and cancelled
     * when the app is off or isSecondRowEnable is false.
     */
    static public int notificationIdSecond = 606060;
    /**
     * Assigned in onCreateView and again on every updateNotificationLayout call, so the static
     * notification code works even when no fragment exists. bindSlotView also reads it for launch
     * checks and icons.
     */
    static PackageManager packageManager;
    /**
     * Assigned together with packageManager. The static methods cancel and post both rows through
     * it.
     */
    static NotificationManager notificationManager;
    /**
     * Written only by bindSlotView while it decodes a preview shortcut. fillAppSlot declares
     * locals with the same names and never touches these fields.
     */
    static Bundle shortcutExtras;
    /**
     * bindSlotView recycles this parcel at the end of its shortcut branch, so the reference must
     * not be read again after that call returns.
     */
    static Parcel shortcutParcel;
    /**
     * Preview containers for first-row slots 6 to 8. Slots 1 to 5 are declared further down.
     * updatePreview hides all eight and then shows the first APPSPERROW of them.
     */
    LinearLayout slot6Layout;
    LinearLayout slot7Layout;
    LinearLayout slot8Layout;
    /**
     * Preview containers for the eight second-row slots, bound to view11 through view18 and shown
     * with the same count as the first row.
     */
    LinearLayout secondRowSlot1Layout;
    LinearLayout secondRowSlot2Layout;
    LinearLayout secondRowSlot3Layout;
    LinearLayout secondRowSlot4Layout;
    LinearLayout secondRowSlot5Layout;
    LinearLayout secondRowSlot6Layout;
    LinearLayout secondRowSlot7Layout;
    LinearLayout secondRowSlot8Layout;
    /**
     * Preview labels for the first row. labelForKey maps button keys img1 to img8 onto these.
     */
    TextView label1;
    TextView label2;
    TextView label3;
    TextView label4;
    TextView label5;
    TextView label6;
    TextView label7;
    TextView label8;
    /**
     * Preview labels for the second row, reached through button keys img11 to img18.
     */
    TextView secondRowLabel1;
    TextView secondRowLabel2;
    TextView secondRowLabel3;
    TextView secondRowLabel4;
    TextView secondRowLabel5;
    TextView secondRowLabel6;
    TextView secondRowLabel7;
    TextView secondRowLabel8;
    /**
     * Preview row backgrounds, painted with notbackcolor. Only bindViews decides whether
     * previewSecondRow is visible.
     */
    LinearLayout previewSecondRow;
    LinearLayout previewFirstRow;
    LinearLayout appsPerRowLayout;
    LinearLayout notBackColorLayout;
    LinearLayout iconPackLayout;
    RelativeLayout hideStatusIconLayout;
    RelativeLayout enableIconPackLayout;
    RelativeLayout showAppNameLayout;
    RelativeLayout clearableLayout;
    RelativeLayout applyLayerLayout;
    /**
     * Mirrors applyiconlayer. updateIconPackVisibility clears it whenever the icon pack is
     * switched on.
     */
    CheckBox applyLayerCheck;
    LinearLayout layerShapeLayout;
    LinearLayout layerColorLayout;
    LinearLayout labelColorLayout;
    /**
     * These checkboxes mirror ISHIDESTATUSICON, isiconpackactive, ISSHOWAPPNAME and ISCLEARABLE.
     * bindViews loads them, and onClick writes them back.
     */
    CheckBox hideStatusIconCheck;
    CheckBox enableIconPackCheck;
    CheckBox showAppNameCheck;
    CheckBox clearableCheck;
    /**
     * Set in bindViews. resources turns a clicked view id into its entry name, and hostActivity
     * supplies drawables to the preview.
     */
    Activity hostActivity;
    Resources resources;
    LinearLayout topContainer;
    LinearLayout bottomContainer;
    /**
     * Slot icon views, used here only to receive clicks. bindSlotView sets their images by looking
     * them up in rootView again.
     */
    ImageView iconView1;
    ImageView iconView2;
    ImageView iconView3;
    ImageView iconView4;
    ImageView iconView5;
    ImageView iconView6;
    ImageView iconView7;
    ImageView iconView8;
    ImageView secondRowIconView1;
    ImageView secondRowIconView2;
    ImageView secondRowIconView3;
    ImageView secondRowIconView4;
    ImageView secondRowIconView5;
    ImageView secondRowIconView6;
    ImageView secondRowIconView7;
    ImageView secondRowIconView8;
    LinearLayout slot1Layout;
    LinearLayout slot2Layout;
    LinearLayout slot3Layout;
    LinearLayout slot4Layout;
    LinearLayout slot5Layout;
    /**
     * Inflated in onCreateView. bindSlotView finds each slot's icon view inside it, so it must be
     * assigned before any preview update.
     */
    private View rootView;

    /**
     * Converts any drawable to a bitmap for use in RemoteViews and in icon processing. A
     * BitmapDrawable hands back its own bitmap, not a copy. Any other drawable is drawn once into
     * a new ARGB_8888 bitmap of its intrinsic size. That size must be positive, because
     * createBitmap rejects zero or negative dimensions and some drawables report -1.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable
                .getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // setBounds stretches the drawable over the whole canvas. Without it the drawable would
        // paint into its current bounds, which may be empty.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Loads a drawable by resource name from another installed package, as a shortcut's icon
     * resource describes it. Only NameNotFoundException is handled: a package that is not
     * installed yields null, and both callers then fall back to this app's launcher icon.
     */
    private static Drawable loadPackageDrawable(String packageName, String drawableName, PackageManager packageManager) {
        Drawable drawable = null;
        try {
            Resources resources = packageManager.getResourcesForApplication(packageName);
            // The name is resolved inside the other package's drawable resources, so the package
            // name is needed both for the Resources object and for the lookup.
            int id = resources.getIdentifier(drawableName, "drawable", packageName);
            drawable = resources.getDrawable(id);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return drawable;
    }

    /**
     * Rebuilds one notification row from stored settings. layoutName is notification_layout for
     * the first row or notification_second_layout for the second. Both rows inflate the same
     * layout resource. The name only selects preference keys and the notification id inside
     * fillAppSlot, and fillAppSlot posts the notification itself once per filled slot.
     */
    public static void updateNotificationLayout(Context context, String layoutName) {
        packageManager = context.getPackageManager();
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Points the shared static prefs at myApplication.mysettings. fillAppSlot reads
        // NotificationSettingsFragment.prefs for the label color and the layer flag, so this
        // assignment must come before any slot is filled.
        prefs = myApplication.mysettings;
        // When isAppON is false (default true), the matching row is cancelled and nothing is
        // built. The trailing else belongs to the inner if, so any other layout name just returns.
        if (!prefs.getBoolean("isAppON", true))
            if (layoutName == "notification_layout") {
                notificationManager.cancel(notificationIdMain);
                return;
            } else if (layoutName == "notification_second_layout") {
                notificationManager.cancel(notificationIdSecond);
                return;
            } else
                return;

        // While isSecondRowEnable is false (default false), the second row is cancelled and
        // skipped. The first row continues unaffected.
        if (!prefs.getBoolean("isSecondRowEnable", false))
            if (layoutName == "notification_second_layout") {
                notificationManager.cancel(notificationIdSecond);
                return;
            }
        // A fresh RemoteViews per call. Every slot's icon, label and click action is recorded on
        // this one object, so all slots of a row travel in the same notification.
        RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.notification_layout);
        // The row background uses notbackcolor and is white until a color is stored. Resetting the
        // color removes the key and brings back white.
        rv.setInt(R.id.viewTop, "setBackgroundColor", prefs.getInt("notbackcolor", Color.WHITE));
        // APPSPERROW defaults to 5. A value outside 1 to 8 matches no case below, so every slot
        // stays hidden and this call posts nothing.
        int appsperrow = prefs.getInt("APPSPERROW", 5);
        // Every slot and label starts hidden, whatever the layout declares. The switch then only
        // has to reveal the first appsperrow of them.
        rv.setViewVisibility(R.id.view1Not, View.GONE);
        rv.setViewVisibility(R.id.view2Not, View.GONE);
        rv.setViewVisibility(R.id.view3Not, View.GONE);
        rv.setViewVisibility(R.id.view4Not, View.GONE);
        rv.setViewVisibility(R.id.view5Not, View.GONE);
        rv.setViewVisibility(R.id.view6Not, View.GONE);
        rv.setViewVisibility(R.id.view7Not, View.GONE);
        rv.setViewVisibility(R.id.view8Not, View.GONE);
        rv.setViewVisibility(R.id.txt1Not, View.GONE);
        rv.setViewVisibility(R.id.txt2Not, View.GONE);
        rv.setViewVisibility(R.id.txt3Not, View.GONE);
        rv.setViewVisibility(R.id.txt4Not, View.GONE);
        rv.setViewVisibility(R.id.txt5Not, View.GONE);
        rv.setViewVisibility(R.id.txt6Not, View.GONE);
        rv.setViewVisibility(R.id.txt7Not, View.GONE);
        rv.setViewVisibility(R.id.txt8Not, View.GONE);
        // ISSHOWAPPNAME (default true) only decides whether labels are visible. fillAppSlot still
        // sets the label text and color either way.
        boolean showappname = prefs.getBoolean("ISSHOWAPPNAME", true);
        // Worked example: with appsperrow 3, view1Not to view3Not are shown, along with txt1Not to
        // txt3Not if showappname is set. Then img1Not, img2Not and img3Not are filled in that
        // order, and views 4 to 8 stay gone.
        switch (appsperrow) {
            case 1:
                rv.setViewVisibility(R.id.view1Not, View.VISIBLE);
                if (showappname)
                    rv.setViewVisibility(R.id.txt1Not, View.VISIBLE);
                // slotName is the prefix of the slot's preference keys. It is also handed to
                // IconRenderer.resourceIdFor to find the slot's image view, and slotLabel is used
                // the same way for the text view.
                fillAppSlot(layoutName, rv, "img1Not", "txt1Not", context, prefs, packageManager, notificationManager);
                break;
            case 2:
                rv.setViewVisibility(R.id.view1Not, View.VISIBLE);
                rv.setViewVisibility(R.id.view2Not, View.VISIBLE);
                if (showappname) {
                    rv.setViewVisibility(R.id.txt1Not, View.VISIBLE);
                    rv.setViewVisibility(R.id.txt2Not, View.VISIBLE);
                }
                fillAppSlot(layoutName, rv, "img1Not", "txt1Not", context, prefs, packageManager, notificationManager);
                fillAppSlot(layoutName, rv, "img2Not", "txt2Not", context, prefs, packageManager, notificationManager);
                break;
            case 3:
                rv.setViewVisibility(R.id.view1Not, View.VISIBLE);
                rv.setViewVisibility(R.id.view2Not, View.VISIBLE);
                rv.setViewVisibility(R.id.view3Not, View.VISIBLE);
                if (showappname) {
                    rv.setViewVisibility(R.id.txt1Not, View.VISIBLE);
                    rv.setViewVisibility(R.id.txt2Not, View.VISIBLE);
                    rv.setViewVisibility(R.id.txt3Not, View.VISIBLE);
                }
                fillAppSlot(layoutName, rv, "img1Not", "txt1Not", context, prefs, packageManager, notificationManager);
                fillAppSlot(layoutName, rv, "img2Not", "txt2Not", context, prefs, packageManager, notificationManager);
                fillAppSlot(layoutName, rv, "img3Not", "txt3Not", context, prefs, packageManager, notificationManager);
                break;
            case 4:
                rv.setViewVisibility(R.id.view1Not, View.VISIBLE);
                rv.setViewVisibility(R.id.view2Not, View.VISIBLE);
                rv.setViewVisibility(R.id.view3Not, View.VISIBLE);
                rv.setViewVisibility(R.id.view4Not, View.VISIBLE);
                if (showappname) {
                    rv.setViewVisibility(R.id.txt1Not, View.VISIBLE);
                    rv.setViewVisibility(R.id.txt2Not, View.VISIBLE);
                    rv.setViewVisibility(R.id.txt3Not, View.VISIBLE);
                    rv.setViewVisibility(R.id.txt4Not, View.VISIBLE);
                }
                fillAppSlot(layoutName, rv, "img1Not", "txt1Not", context, prefs, packageManager, notificationManager);
                fillAppSlot(layoutName, rv, "img2Not", "txt2Not", context, prefs, packageManager, notificationManager);
                fillAppSlot(layoutName, rv, "img3Not", "txt3Not", context, prefs, packageManager, notificationManager);
                fillAppSlot(layoutName, rv, "img4Not", "txt4Not", context, prefs, packageManager, notificationManager);
                break;
            case 5:
                rv.setViewVisibility(R.id.view1Not, View.VISIBLE);
                rv.setViewVisibility(R.id.view2Not, View.VISIBLE);
                rv.setViewVisibility(R.id.view3Not, View.VISIBLE);
                rv.setViewVisibility(R.id.view4Not, View.VISIBLE);
                rv.setViewVisibility(R.id.view5Not, View.VISIBLE);
                if (showappname) {
                    rv.setViewVisibility(R.id.txt1Not, View.VISIBLE);
                    rv.setViewVisibility(R.id.txt2Not, View.VISIBLE);
                    rv.setViewVisibility(R.id.txt3Not, View.VISIBLE);
                    rv.setViewVisibility(R.id.txt4Not, View.VISIBLE);
                    rv.setViewVisibility(R.id.txt5Not, View.VISIBLE);
                }
                fillAppSlot(layoutName, rv, "img1Not", "txt1Not", context, prefs, packageManager, notificationManager);
                fillAppSlot(layoutName, rv, "img2Not", "txt2Not", context, prefs, packageManager, notificationManager);
                fillAppSlot(layoutName, rv, "img3Not", "txt3Not", context, prefs, packageManager, notificationManager);
                fillAppSlot(layoutName, rv, "img4Not", "txt4Not", context, prefs, packageManager, notificationManager);
                fillAppSlot(layoutName, rv, "img5Not", "txt5Not", context, prefs, packageManager, notificationManager);
                break;
            case 6:
                rv.setViewVisibility(R.id.view1Not, View.VISIBLE);
                rv.setViewVisibility(R.id.view2Not, View.VISIBLE);
                rv.setViewVisibility(R.id.view3Not, View.VISIBLE);
                rv.setViewVisibility(R.id.view4Not, View.VISIBLE);
                rv.setViewVisibility(R.id.view5Not, View.VISIBLE);
                rv.setViewVisibility(R.id.view6Not, View.VISIBLE);
                if (showappname) {
                    rv.setViewVisibility(R.id.txt1Not, View.VISIBLE);
                    rv.setViewVisibility(R.id.txt2Not, View.VISIBLE);
                    rv.setViewVisibility(R.id.txt3Not, View.VISIBLE);
                    rv.setViewVisibility(R.id.txt4Not, View.VISIBLE);
                    rv.setViewVisibility(R.id.txt5Not, View.VISIBLE);
                    rv.setViewVisibility(R.id.txt6Not, View.VISIBLE);
                }
                fillAppSlot(layoutName, rv, "img1Not", "txt1Not", context, prefs, packageManager, notificationManager);
                fillAppSlot(layoutName, rv, "img2Not", "txt2Not", context, prefs, packageManager, notificationManager);
                fillAppSlot(layoutName, rv, "img3Not", "txt3Not", context, prefs, packageManager, notificationManager);
                fillAppSlot(layoutName, rv, "img4Not", "txt4Not", context, prefs, packageManager, notificationManager);
                fillAppSlot(layoutName, rv, "img5Not", "txt5Not", context, prefs, packageManager, notificationManager);
                fillAppSlot(layoutName, rv, "img6Not", "txt6Not", context, prefs, packageManager, notificationManager);
                break;
            case 7:
                rv.setViewVisibility(R.id.view1Not, View.VISIBLE);
                rv.setViewVisibility(R.id.view2Not, View.VISIBLE);
                rv.setViewVisibility(R.id.view3Not, View.VISIBLE);
                rv.setViewVisibility(R.id.view4Not, View.VISIBLE);
                rv.setViewVisibility(R.id.view5Not, View.VISIBLE);
                rv.setViewVisibility(R.id.view6Not, View.VISIBLE);
                rv.setViewVisibility(R.id.view7Not, View.VISIBLE);
                if (showappname) {
                    rv.setViewVisibility(R.id.txt1Not, View.VISIBLE);
                    rv.setViewVisibility(R.id.txt2Not, View.VISIBLE);
                    rv.setViewVisibility(R.id.txt3Not, View.VISIBLE);
                    rv.setViewVisibility(R.id.txt4Not, View.VISIBLE);
                    rv.setViewVisibility(R.id.txt5Not, View.VISIBLE);
                    rv.setViewVisibility(R.id.txt6Not, View.VISIBLE);
                    rv.setViewVisibility(R.id.txt7Not, View.VISIBLE);
                }
                fillAppSlot(layoutName, rv, "img1Not", "txt1Not", context, prefs, packageManager, notificationManager);
                fillAppSlot(layoutName, rv, "img2Not", "txt2Not", context, prefs, packageManager, notificationManager);
                fillAppSlot(layoutName, rv, "img3Not", "txt3Not", context, prefs, packageManager, notificationManager);
                fillAppSlot(layoutName, rv, "img4Not", "txt4Not", context, prefs, packageManager, notificationManager);
                fillAppSlot(layoutName, rv, "img5Not", "txt5Not", context, prefs, packageManager, notificationManager);
                fillAppSlot(layoutName, rv, "img6Not", "txt6Not", context, prefs, packageManager, notificationManager);
                fillAppSlot(layoutName, rv, "img7Not", "txt7Not", context, prefs, packageManager, notificationManager);
                break;
            case 8:
                rv.setViewVisibility(R.id.view1Not, View.VISIBLE);
                rv.setViewVisibility(R.id.view2Not, View.VISIBLE);
                rv.setViewVisibility(R.id.view3Not, View.VISIBLE);
                rv.setViewVisibility(R.id.view4Not, View.VISIBLE);
                rv.setViewVisibility(R.id.view5Not, View.VISIBLE);
                rv.setViewVisibility(R.id.view6Not, View.VISIBLE);
                rv.setViewVisibility(R.id.view7Not, View.VISIBLE);
                rv.setViewVisibility(R.id.view8Not, View.VISIBLE);
                if (showappname) {
                    rv.setViewVisibility(R.id.txt1Not, View.VISIBLE);
                    rv.setViewVisibility(R.id.txt2Not, View.VISIBLE);
                    rv.setViewVisibility(R.id.txt3Not, View.VISIBLE);
                    rv.setViewVisibility(R.id.txt4Not, View.VISIBLE);
                    rv.setViewVisibility(R.id.txt5Not, View.VISIBLE);
                    rv.setViewVisibility(R.id.txt6Not, View.VISIBLE);
                    rv.setViewVisibility(R.id.txt7Not, View.VISIBLE);
                    rv.setViewVisibility(R.id.txt8Not, View.VISIBLE);
                }
                fillAppSlot(layoutName, rv, "img1Not", "txt1Not", context, prefs, packageManager, notificationManager);
                fillAppSlot(layoutName, rv, "img2Not", "txt2Not", context, prefs, packageManager, notificationManager);
                fillAppSlot(layoutName, rv, "img3Not", "txt3Not", context, prefs, packageManager, notificationManager);
                fillAppSlot(layoutName, rv, "img4Not", "txt4Not", context, prefs, packageManager, notificationManager);
                fillAppSlot(layoutName, rv, "img5Not", "txt5Not", context, prefs, packageManager, notificationManager);
                fillAppSlot(layoutName, rv, "img6Not", "txt6Not", context, prefs, packageManager, notificationManager);
                fillAppSlot(layoutName, rv, "img7Not", "txt7Not", context, prefs, packageManager, notificationManager);
                fillAppSlot(layoutName, rv, "img8Not", "txt8Not", context, prefs, packageManager, notificationManager);
                break;
        }
    }

    /**
     * Fills one slot of rv from stored settings and re-posts the whole row. Each call builds a new
     * notification around the same rv, so when slots are filled in turn, the last post carries
     * every slot filled so far. A slot with an empty stored value returns before posting and
     * leaves its view as it was.
     */
    public static void fillAppSlot(String layoutName, RemoteViews rv, String slotName, String slotLabel, Context context, SharedPreferences prefs, PackageManager packageManager, NotificationManager notificationManager) {
        // Repeats the guards of updateNotificationLayout. A direct call with the app off therefore
        // posts nothing, and a call for a disabled second row cancels that row.
        if (!prefs.getBoolean("isAppON", true))
            return;
        if (layoutName == "notification_second_layout")
            if (!prefs.getBoolean("isSecondRowEnable", false)) {
                notificationManager.cancel(notificationIdSecond);
                return;
            }
        Resources resources = context.getResources();
        // Second-row keys insert the layout name after the slot name. Slot img2Not on the second
        // row reads img2Notnotification_second_layout_appselected. An empty value means the slot
        // was never set; resetSlot stores Add New instead.
        String currentpackage = prefs.getString(slotName + "_appselected", "");
        if (layoutName == "notification_second_layout")
            currentpackage = prefs.getString(slotName + layoutName + "_appselected", "");
        if (currentpackage.length() == 0)
            return;
        // rv becomes the notification's custom content. The builder is recreated for every slot,
        // so each post carries the current flags.
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, NotificationUtils.ANDROID_CHANNEL_ID)
                .setContent(rv);
        // Priority starts at MAX but drops to MIN below whenever hidefromlockscreen is true, which
        // is its default. MAX therefore applies only after that flag is switched off.
        mBuilder.setPriority(NotificationCompat.PRIORITY_MAX);
        boolean hideIcon = prefs.getBoolean("ISHIDESTATUSICON", false);
        // A notification must have a small icon. The fully transparent drawable keeps the status
        // bar icon blank when ISHIDESTATUSICON is set.
        if (hideIcon)
            mBuilder.setSmallIcon(R.drawable.fulltransparent);
        else
            mBuilder.setSmallIcon(R.drawable.ic_not_icon_small);
        // With ISCLEARABLE false (default), the notification is ongoing, so the user cannot swipe
        // it away or clear it. With it true, the notification becomes dismissible.
        boolean isClearable = prefs.getBoolean("ISCLEARABLE", false);
        if (!isClearable) {
            mBuilder.setAutoCancel(false);
            mBuilder.setOngoing(true);
        } else {
            mBuilder.setAutoCancel(true);
            mBuilder.setOngoing(false);
        }
        boolean hideFromLockScreen = prefs.getBoolean("hidefromlockscreen", true);
        if (hideFromLockScreen) {
            mBuilder.setPriority(NotificationCompat.PRIORITY_MIN);
        }
        // The shortcut flag uses the same key scheme as the stored value, with the layout name
        // inserted for the second row.
        boolean isShortcut = prefs.getBoolean(slotName + "_isshortcut", false);
        if (layoutName == "notification_second_layout")
            isShortcut = prefs.getBoolean(slotName + layoutName + "_isshortcut", false);
        Intent launchIntent = null;
        // A shortcut slot's icon comes from the bitmap extra if there is one. Otherwise it comes
        // from the icon resource named in the shortcut, and if there is none or it cannot be
        // loaded, from this app's launcher icon.
        if (isShortcut) {
            // Shortcut slots store the shortcut extras as a Base64-encoded parcel
            byte[] bytesFromPref = Base64.decode(currentpackage, Base64.DEFAULT);
            Bundle shortcutExtras = new Bundle();
            Parcel shortcutParcel = Parcel.obtain();
            // unmarshall copies the stored bytes into the parcel and leaves the read position at
            // the end. setDataPosition(0) rewinds it so readFromParcel reads the bundle from its
            // start.
            shortcutParcel.unmarshall(bytesFromPref, 0, bytesFromPref.length);
            shortcutParcel.setDataPosition(0);
            shortcutExtras.readFromParcel(shortcutParcel);
            // Wrapping the bundle in an Intent gives typed getters for the standard shortcut
            // extras: the launch intent, an optional bitmap icon, the name and an optional icon
            // resource.
            Intent intent = new Intent();
            intent.putExtras(shortcutExtras);
            launchIntent = (Intent) intent.getExtras().get(Intent.EXTRA_SHORTCUT_INTENT);
            Bitmap bitmap = intent.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON);
            String shortcutName = intent.getStringExtra(Intent.EXTRA_SHORTCUT_NAME);
            // The label text passes through IconRenderer.toDisplayText. Its color comes from
            // iconlabelcolor, which defaults to the guillotine_background_dark color.
            rv.setTextViewText(IconRenderer.resourceIdFor(slotLabel, resources), IconRenderer.toDisplayText(shortcutName));
            rv.setInt(IconRenderer.resourceIdFor(slotLabel, resources), "setTextColor", NotificationSettingsFragment.prefs.getInt("iconlabelcolor", context.getResources().getColor(R.color.guillotine_background_dark)));
            if (bitmap == null) {
                Intent.ShortcutIconResource shortIconResource = intent.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE);
                Drawable iconDrawable = null;
                if (shortIconResource != null) {
                    iconDrawable = loadPackageDrawable(shortIconResource.packageName, shortIconResource.resourceName, packageManager);
                }
                if (iconDrawable == null) {
                    iconDrawable = context.getResources().getDrawable(R.mipmap.ic_launcher);
                }
                bitmap = drawableToBitmap(iconDrawable);
            }
            // applyiconlayer (default true) sends the icon through getFinalIcon with the current
            // shape. Otherwise the plain bitmap is set, then replaced by the icon pack's version
            // when isiconpackactive is set and a pack package is stored. The later
            // setImageViewBitmap wins because RemoteViews applies its actions in order.
            if (NotificationSettingsFragment.prefs.getBoolean("applyiconlayer", true)) {
                rv.setImageViewBitmap(IconRenderer.resourceIdFor(slotName, resources), myApplication.mIconGetter.getFinalIcon(bitmap, myApplication.curentSelectedShape));
            } else {
                rv.setImageViewBitmap(IconRenderer.resourceIdFor(slotName, resources), bitmap);
                if (myApplication.mysettings.getBoolean("isiconpackactive", false)) {
                    if (myApplication.mysettings.getString("iconpackpackagename", "").length() > 0)
                        rv.setImageViewBitmap(IconRenderer.resourceIdFor(slotName, resources), myApplication.mIconGetter.getIconForPackage(currentpackage, bitmap));
                }
            }
            // The parcel goes back to the system pool here. Nothing decoded from it is read after
            // this point.
            shortcutParcel.recycle();
        } else {
            // App slots show the label saved with the selection, read under the same second-row
            // key scheme as the package.
            String appName = NotificationSettingsFragment.prefs.getString(slotName + "_resultselectedpackagelabel", "");
            if (layoutName == "notification_second_layout")
                appName = NotificationSettingsFragment.prefs.getString(slotName + layoutName + "_resultselectedpackagelabel", "");
            rv.setTextViewText(IconRenderer.resourceIdFor(slotLabel, resources), IconRenderer.toDisplayText(appName));
            rv.setInt(IconRenderer.resourceIdFor(slotLabel, resources), "setTextColor", NotificationSettingsFragment.prefs.getInt("iconlabelcolor", context.getResources().getColor(R.color.guillotine_background_dark)));
            Drawable icon = null;
            // Four cases set icon and target, and the markers are matched ignoring case. Add New
            // opens this app's own launcher entry. All Apps opens allAppsGridActivity with
            // intentparamfromnot set to showallappgrid. A stored package with no launch intent,
            // for example an uninstalled one, falls back to the Add New icon and label. Otherwise
            // the app's own icon and launcher intent are used.
            if (currentpackage.equalsIgnoreCase("Add New")) {
                icon = context.getResources().getDrawable(R.drawable.add_app_icon);
                launchIntent = packageManager.getLaunchIntentForPackage(context.getPackageName());
            } else if (currentpackage.equalsIgnoreCase("All Apps")) {
                icon = context.getResources().getDrawable(R.drawable.allapp_icon);
                launchIntent = new Intent(context, allAppsGridActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("intentparamfromnot", "showallappgrid");
                launchIntent.putExtras(bundle);
            } else if (packageManager.getLaunchIntentForPackage(currentpackage) == null) {
                icon = context.getResources().getDrawable(R.drawable.add_app_icon);
                rv.setTextViewText(IconRenderer.resourceIdFor(slotLabel, resources), "Add New");
                launchIntent = packageManager.getLaunchIntentForPackage(context.getPackageName());
            } else {
                // getApplicationIcon throws NameNotFoundException if the package is gone by now.
                // The catch is empty, so icon and launchIntent then keep their earlier null
                // values.
                try {
                    icon = packageManager.getApplicationIcon(currentpackage);
                    launchIntent = packageManager.getLaunchIntentForPackage(currentpackage);
                } catch (PackageManager.NameNotFoundException e) {
                }
            }
            // The layer path converts the icon with IconRenderer.toBitmap. The plain and icon-pack
            // paths use drawableToBitmap, and the pack lookup is keyed by the stored package name.
            if (NotificationSettingsFragment.prefs.getBoolean("applyiconlayer", true)) {
                rv.setImageViewBitmap(IconRenderer.resourceIdFor(slotName, resources), myApplication.mIconGetter.getFinalIcon(IconRenderer.toBitmap(icon), myApplication.curentSelectedShape));
            } else {
                rv.setImageViewBitmap(IconRenderer.resourceIdFor(slotName, resources), drawableToBitmap(icon));
                if (myApplication.mysettings.getBoolean("isiconpackactive", false)) {
                    if (myApplication.mysettings.getString("iconpackpackagename", "").length() > 0)
                        rv.setImageViewBitmap(IconRenderer.resourceIdFor(slotName, resources), myApplication.mIconGetter.getIconForPackage(currentpackage, drawableToBitmap(icon)));
                }
            }
        }
        // Every slot uses request code 0. PendingIntents are told apart by their intents, not
        // their extras, so slots that launch different components get distinct ones.
        // FLAG_UPDATE_CURRENT refreshes the extras of a matching one, such as the All Apps bundle.
        PendingIntent pIntent = PendingIntent.getActivity(context, 0, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        // The click action is attached to the slot's image view, not to the whole notification.
        rv.setOnClickPendingIntent(IconRenderer.resourceIdFor(slotName, resources), pIntent);
        // Each filled slot posts under the row's fixed id, which replaces that row's previous
        // notification instead of adding another.
        if (layoutName == "notification_second_layout") {
            notificationManager.notify(notificationIdSecond, mBuilder.build());
        } else {
            notificationManager.notify(notificationIdMain, mBuilder.build());
        }
    }

    /**
     * Draws one preview slot from preferences, making the same choices as fillAppSlot. slotKey is
     * the button key (img1 to img8, or img11 to img18) and is read directly as a key prefix, so
     * the preview and the notification keep separate copies of each choice. Label visibility and
     * color are applied before the empty check, so an unset slot still follows ISSHOWAPPNAME.
     */
    private void bindSlotView(String slotKey, TextView slotLabelView, Activity hostActivity) {
        String storedValue = prefs.getString(slotKey + "_appselected", "");
        boolean showLabel = prefs.getBoolean("ISSHOWAPPNAME", true);
        if (showLabel) {
            slotLabelView.setVisibility(View.VISIBLE);
            slotLabelView.setTextColor(prefs.getInt("iconlabelcolor", getResources().getColor(R.color.guillotine_background_dark)));
        }
        else
            slotLabelView.setVisibility(View.GONE);
        // An empty stored value leaves the slot's current icon and text as they are.
        if (storedValue.length() == 0) return;
        // Decodes the shortcut the same way fillAppSlot does, but into the static shortcutExtras
        // and shortcutParcel fields.
        if (prefs.getBoolean(slotKey + "_isshortcut", false)) {
            byte[] bytesFromPref = Base64.decode(storedValue, Base64.DEFAULT);
            shortcutExtras = new Bundle();
            shortcutParcel = Parcel.obtain();
            shortcutParcel.unmarshall(bytesFromPref, 0, bytesFromPref.length);
            shortcutParcel.setDataPosition(0);
            shortcutExtras.readFromParcel(shortcutParcel);
            Intent intent = new Intent();
            intent.putExtras(shortcutExtras);
            Bitmap bitmap = intent.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON);
            String shortcutName = intent.getStringExtra(Intent.EXTRA_SHORTCUT_NAME);
            slotLabelView.setText(IconRenderer.toDisplayText(shortcutName));
            if (bitmap == null) {
                Intent.ShortcutIconResource shortIconResource = intent.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE);
                Drawable iconDrawable = null;
                if (shortIconResource != null) {
                    iconDrawable = loadPackageDrawable(shortIconResource.packageName, shortIconResource.resourceName, packageManager);
                }
                if (iconDrawable == null) {
                    iconDrawable = getActivity().getResources().getDrawable(R.mipmap.ic_launcher);
                }
                bitmap = drawableToBitmap(iconDrawable);
            }
            ImageView slotIconView = (ImageView) rootView.findViewById(IconRenderer.resourceIdFor(slotKey, resources));
            // The icon layer takes precedence. The icon pack applies only when the layer is off,
            // the pack is active and a pack package is stored. In every other case the raw bitmap
            // is shown.
            if (prefs.getBoolean("applyiconlayer", true)) {
                slotIconView.setImageBitmap(myApplication.mIconGetter.getFinalIcon(bitmap, myApplication.curentSelectedShape));
            } else if (!myApplication.mysettings.getBoolean("isiconpackactive", false)
                    || myApplication.mysettings.getString("iconpackpackagename", "").length() <= 0) {
                slotIconView.setImageBitmap(bitmap);
            } else {
                slotIconView.setImageBitmap(myApplication.mIconGetter.getIconForPackage(storedValue, bitmap));
            }
            shortcutParcel.recycle();
        } else {
            Drawable icon = null;
            ImageView slotIconView = (ImageView) rootView.findViewById(IconRenderer.resourceIdFor(slotKey, resources));
            // Only the All Apps entry and an installed, launchable app keep their stored label
            boolean packageOk = false;
            // The Add New marker leaves packageOk false, so the label below reads Add New whatever
            // label is stored.
            if (storedValue.equalsIgnoreCase("Add New")) {
                icon = hostActivity.getResources().getDrawable(R.drawable.add_app_icon);
            } else if (storedValue.equalsIgnoreCase("All Apps")) {
                icon = hostActivity.getResources().getDrawable(R.drawable.allapp_icon);
                packageOk = true;
            } else {
                try {
                    // getLaunchIntentForPackage returns null for a package that is not installed
                    // or has no launcher activity. That case and a NameNotFoundException both show
                    // the Add New icon and label.
                    if (packageManager.getLaunchIntentForPackage(storedValue) == null) {
                        icon = hostActivity.getResources().getDrawable(R.drawable.add_app_icon);
                    } else {
                        icon = packageManager.getApplicationIcon(storedValue);
                        packageOk = true;
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    icon = hostActivity.getResources().getDrawable(R.drawable.add_app_icon);
                }
            }
            if (prefs.getBoolean("applyiconlayer", true)) {
                slotIconView.setImageBitmap(myApplication.mIconGetter.getFinalIcon(IconRenderer.toBitmap(icon), myApplication.curentSelectedShape));
            } else if (!myApplication.mysettings.getBoolean("isiconpackactive", false)
                    || myApplication.mysettings.getString("iconpackpackagename", "").length() <= 0) {
                // Without the layer or a pack, the drawable is set as it is, with no bitmap
                // conversion.
                slotIconView.setImageDrawable(icon);
            } else {
                slotIconView.setImageBitmap(myApplication.mIconGetter.getIconForPackage(storedValue, drawableToBitmap(icon)));
            }
            String appLabel = prefs.getString(slotKey + "_resultselectedpackagelabel", "");
            // Example: a stored package with the label Notes shows Notes only while that app is
            // launchable. Once it is removed, the preview shows Add New, but the slot's
            // preferences still hold the old package until it is picked again.
            slotLabelView.setText(IconRenderer.toDisplayText(packageOk ? appLabel : "Add New"));
        }
    }

    // Maps a preview button key (img1..img8, img11..img18) to its notification slot key
    public static String toNotificationKey(String buttonKey) {
        // Worked example: img13, the third slot of the second row, maps to
        // img3Notnotification_second_layout. That is exactly the prefix fillAppSlot builds from
        // slotName plus layoutName. Any other key returns "-1", so callers would then work with
        // keys starting with -1.
        String notKey = "-1";
        switch (buttonKey) {
            case "img1":
                notKey = "img1Not";
                break;
            case "img11":
                notKey = "img1Notnotification_second_layout";
                break;
            case "img2":
                notKey = "img2Not";
                break;
            case "img12":
                notKey = "img2Notnotification_second_layout";
                break;
            case "img3":
                notKey = "img3Not";
                break;
            case "img13":
                notKey = "img3Notnotification_second_layout";
                break;
            case "img4":
                notKey = "img4Not";
                break;
            case "img14":
                notKey = "img4Notnotification_second_layout";
                break;
            case "img5":
                notKey = "img5Not";
                break;
            case "img15":
                notKey = "img5Notnotification_second_layout";
                break;
            case "img6":
                notKey = "img6Not";
                break;
            case "img16":
                notKey = "img6Notnotification_second_layout";
                break;
            case "img7":
                notKey = "img7Not";
                break;
            case "img17":
                notKey = "img7Notnotification_second_layout";
                break;
            case "img8":
                notKey = "img8Not";
                break;
            case "img18":
                notKey = "img8Notnotification_second_layout";
                break;
        }
        return notKey;
    }

    /**
     * Marks one slot as Add New under both the preview keys and the notification keys, and clears
     * its shortcut flag. For img12 it writes img12_appselected and
     * img2Notnotification_second_layout_appselected, plus the matching label and _isshortcut keys.
     * Each write commits synchronously on its own.
     */
    private void resetSlot(String buttonKey) {
        prefs.edit().putString(buttonKey + "_appselected", "Add New").commit();
        prefs.edit().putString(buttonKey + "_resultselectedpackagelabel", "Add New").commit();
        prefs.edit().putString(toNotificationKey(buttonKey) + "_resultselectedpackagelabel", "Add New").commit();
        prefs.edit().putString(toNotificationKey(buttonKey) + "_appselected", "Add New").commit();
        prefs.edit().putBoolean(buttonKey + "_isshortcut", false).commit();
        prefs.edit().putBoolean(toNotificationKey(buttonKey) + "_isshortcut", false).commit();
    }

    /**
     * Redraws the preview, then rebuilds both notification rows from myApplication.mContext. After
     * this call the static prefs points at myApplication.mysettings, whichever store bindViews
     * assigned.
     */
    private void refreshPreview() {
        updatePreview(getActivity());
        updateNotificationLayout(myApplication.mContext, "notification_layout");
        updateNotificationLayout(myApplication.mContext, "notification_second_layout");
    }

    /**
     * Keeps the icon pack and the icon layer mutually exclusive, judging by the checkbox. Turning
     * the pack on clears the layer checkbox and stores applyiconlayer false. The follow-up
     * updateLayerVisibility then takes its else branch, so the two methods call each other at most
     * once.
     */
    private void updateIconPackVisibility() {
        if (enableIconPackCheck.isChecked()) {
            iconPackLayout.setVisibility(View.VISIBLE);
            applyLayerCheck.setChecked(false);
            prefs.edit().putBoolean("applyiconlayer", applyLayerCheck.isChecked()).commit();
            updateLayerVisibility();
        } else
            iconPackLayout.setVisibility(View.GONE);
    }

    /**
     * Reads applyiconlayer from prefs rather than from the checkbox. With the layer on, it shows
     * the shape and color rows and stores the pack as off in myApplication.mysettings.
     * updateIconPackVisibility then only hides the pack row, because its checkbox is now clear.
     */
    private void updateLayerVisibility() {
        if (prefs.getBoolean("applyiconlayer", true)) {
            layerColorLayout.setVisibility(View.VISIBLE);
            layerShapeLayout.setVisibility(View.VISIBLE);
            enableIconPackCheck.setChecked(false);
            myApplication.mysettings.edit().putBoolean("isiconpackactive", enableIconPackCheck.isChecked()).commit();
            updateIconPackVisibility();
        } else {
            layerColorLayout.setVisibility(View.GONE);
            layerShapeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Maps a button key returned by the picker to its preview label. Any key outside img1 to img8
     * and img11 to img18 falls back to label1.
     */
    public TextView labelForKey(String slotKey) {
        switch (slotKey) {
            case "img1":  return label1;
            case "img2":  return label2;
            case "img3":  return label3;
            case "img4":  return label4;
            case "img5":  return label5;
            case "img6":  return label6;
            case "img7":  return label7;
            case "img8":  return label8;
            case "img11": return secondRowLabel1;
            case "img12": return secondRowLabel2;
            case "img13": return secondRowLabel3;
            case "img14": return secondRowLabel4;
            case "img15": return secondRowLabel5;
            case "img16": return secondRowLabel6;
            case "img17": return secondRowLabel7;
            case "img18": return secondRowLabel8;
            default:      return label1;
        }
    }

    /**
     * Offers 1 to 8 slots per row, the range the switches in updateNotificationLayout and
     * updatePreview handle. One value applies to both rows. Only the positive button saves, so
     * dismissing the dialog keeps the old count.
     */
    public void showAppsPerRowDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        final NumberPicker picker = new NumberPicker(getActivity());
        picker.setMaxValue(8);
        picker.setMinValue(1);
        picker.setValue(prefs.getInt("APPSPERROW", 5));
        builder.setView(picker);
        builder.setTitle(getString(R.string.txt_Select));
        builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                // Commits before refreshing, because refreshPreview and the notification rebuild
                // read APPSPERROW straight from preferences.
                prefs.edit().putInt("APPSPERROW", picker.getValue()).commit();
                refreshPreview();
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * "isWheelcolorpicker" (default true) chooses between the two dialogs. Set stores the color
     * under prefKey. Reset removes the key so readers fall back to their defaults, e.g. white for
     * "notbackcolor". setCurrentShapeColor runs for every key, not only the layer color.
     */
    public void showColorPicker(int currentColor, final String prefKey) {
        // The choice of picker is read from myApplication.mysettings, while the chosen color is
        // written to prefs.
        if (myApplication.mysettings.getBoolean("isWheelcolorpicker", true)) {
            ColorPickerDialogBuilder.with(getActivity())
                    .setTitle(getString(R.string.txt_Select))
                    .initialColor(currentColor).wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                    .density(12).setOnColorSelectedListener(new OnColorSelectedListener() {
                        @Override
                        public void onColorSelected(int selectedColor) {
                        }
                    })
                    .setPositiveButton(getString(R.string.txt_Set), new ColorPickerClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int selectedColor,
                                      Integer[] allColors) {
                            prefs.edit().putInt(prefKey, selectedColor).commit();
                            myApplication.setCurrentShapeColor();
                            refreshPreview();
                        }
                    })
                    .setNegativeButton(getString(R.string.txt_Reset), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            prefs.edit().remove(prefKey).commit();
                            myApplication.setCurrentShapeColor();
                            refreshPreview();
                        }
                    })
                    .build().show();
        } else {
            // The fallback dialog follows the same store-or-remove behavior for prefKey.
            showAmbilWarnaDialog(currentColor, prefKey);
        }
    }

    /**
     * Draws both preview rows from preferences. It paints the backgrounds with notbackcolor, hides
     * all sixteen slot containers, then shows and binds the first APPSPERROW slots in each row.
     * The second row is bound even while its container is hidden. activity supplies the drawables
     * bindSlotView loads for app slots.
     */
    public void updatePreview(Activity activity) {
        int appsperrow = prefs.getInt("APPSPERROW", 5);
        previewFirstRow.setBackgroundColor(prefs.getInt("notbackcolor", Color.WHITE));
        previewSecondRow.setBackgroundColor(prefs.getInt("notbackcolor", Color.WHITE));
        slot1Layout.setVisibility(View.GONE);
        slot2Layout.setVisibility(View.GONE);
        slot3Layout.setVisibility(View.GONE);
        slot4Layout.setVisibility(View.GONE);
        slot5Layout.setVisibility(View.GONE);
        slot6Layout.setVisibility(View.GONE);
        slot7Layout.setVisibility(View.GONE);
        slot8Layout.setVisibility(View.GONE);
        secondRowSlot1Layout.setVisibility(View.GONE);
        secondRowSlot2Layout.setVisibility(View.GONE);
        secondRowSlot3Layout.setVisibility(View.GONE);
        secondRowSlot4Layout.setVisibility(View.GONE);
        secondRowSlot5Layout.setVisibility(View.GONE);
        secondRowSlot6Layout.setVisibility(View.GONE);
        secondRowSlot7Layout.setVisibility(View.GONE);
        secondRowSlot8Layout.setVisibility(View.GONE);
        // For APPSPERROW 2, view1, view2, view11 and view12 become visible and img1, img2, img11
        // and img12 are bound. A value outside 1 to 8 leaves every slot hidden.
        switch (appsperrow) {
            case 1:
                slot1Layout.setVisibility(View.VISIBLE);
                bindSlotView("img1", label1, activity);
                secondRowSlot1Layout.setVisibility(View.VISIBLE);
                bindSlotView("img11", secondRowLabel1, activity);
                break;
            case 2:
                slot1Layout.setVisibility(View.VISIBLE);
                slot2Layout.setVisibility(View.VISIBLE);
                bindSlotView("img1", label1, activity);
                bindSlotView("img2", label2, activity);
                secondRowSlot1Layout.setVisibility(View.VISIBLE);
                secondRowSlot2Layout.setVisibility(View.VISIBLE);
                bindSlotView("img11", secondRowLabel1, activity);
                bindSlotView("img12", secondRowLabel2, activity);
                break;
            case 3:
                slot1Layout.setVisibility(View.VISIBLE);
                slot2Layout.setVisibility(View.VISIBLE);
                slot3Layout.setVisibility(View.VISIBLE);
                bindSlotView("img1", label1, activity);
                bindSlotView("img2", label2, activity);
                bindSlotView("img3", label3, activity);
                secondRowSlot1Layout.setVisibility(View.VISIBLE);
                secondRowSlot2Layout.setVisibility(View.VISIBLE);
                secondRowSlot3Layout.setVisibility(View.VISIBLE);
                bindSlotView("img11", secondRowLabel1, activity);
                bindSlotView("img12", secondRowLabel2, activity);
                bindSlotView("img13", secondRowLabel3, activity);
                break;
            case 4:
                slot1Layout.setVisibility(View.VISIBLE);
                slot2Layout.setVisibility(View.VISIBLE);
                slot3Layout.setVisibility(View.VISIBLE);
                slot4Layout.setVisibility(View.VISIBLE);
                bindSlotView("img1", label1, activity);
                bindSlotView("img2", label2, activity);
                bindSlotView("img3", label3, activity);
                bindSlotView("img4", label4, activity);
                secondRowSlot1Layout.setVisibility(View.VISIBLE);
                secondRowSlot2Layout.setVisibility(View.VISIBLE);
                secondRowSlot3Layout.setVisibility(View.VISIBLE);
                secondRowSlot4Layout.setVisibility(View.VISIBLE);
                bindSlotView("img11", secondRowLabel1, activity);
                bindSlotView("img12", secondRowLabel2, activity);
                bindSlotView("img13", secondRowLabel3, activity);
                bindSlotView("img14", secondRowLabel4, activity);
                break;
            case 5:
                slot1Layout.setVisibility(View.VISIBLE);
                slot2Layout.setVisibility(View.VISIBLE);
                slot3Layout.setVisibility(View.VISIBLE);
                slot4Layout.setVisibility(View.VISIBLE);
                slot5Layout.setVisibility(View.VISIBLE);
                bindSlotView("img1", label1, activity);
                bindSlotView("img2", label2, activity);
                bindSlotView("img3", label3, activity);
                bindSlotView("img4", label4, activity);
                bindSlotView("img5", label5, activity);
                secondRowSlot1Layout.setVisibility(View.VISIBLE);
                secondRowSlot2Layout.setVisibility(View.VISIBLE);
                secondRowSlot3Layout.setVisibility(View.VISIBLE);
                secondRowSlot4Layout.setVisibility(View.VISIBLE);
                secondRowSlot5Layout.setVisibility(View.VISIBLE);
                bindSlotView("img11", secondRowLabel1, activity);
                bindSlotView("img12", secondRowLabel2, activity);
                bindSlotView("img13", secondRowLabel3, activity);
                bindSlotView("img14", secondRowLabel4, activity);
                bindSlotView("img15", secondRowLabel5, activity);
                break;
            case 6:
                slot1Layout.setVisibility(View.VISIBLE);
                slot2Layout.setVisibility(View.VISIBLE);
                slot3Layout.setVisibility(View.VISIBLE);
                slot4Layout.setVisibility(View.VISIBLE);
                slot5Layout.setVisibility(View.VISIBLE);
                slot6Layout.setVisibility(View.VISIBLE);
                bindSlotView("img1", label1, activity);
                bindSlotView("img2", label2, activity);
                bindSlotView("img3", label3, activity);
                bindSlotView("img4", label4, activity);
                bindSlotView("img5", label5, activity);
                bindSlotView("img6", label6, activity);
                secondRowSlot1Layout.setVisibility(View.VISIBLE);
                secondRowSlot2Layout.setVisibility(View.VISIBLE);
                secondRowSlot3Layout.setVisibility(View.VISIBLE);
                secondRowSlot4Layout.setVisibility(View.VISIBLE);
                secondRowSlot5Layout.setVisibility(View.VISIBLE);
                secondRowSlot6Layout.setVisibility(View.VISIBLE);
                bindSlotView("img11", secondRowLabel1, activity);
                bindSlotView("img12", secondRowLabel2, activity);
                bindSlotView("img13", secondRowLabel3, activity);
                bindSlotView("img14", secondRowLabel4, activity);
                bindSlotView("img15", secondRowLabel5, activity);
                bindSlotView("img16", secondRowLabel6, activity);
                break;
            case 7:
                slot1Layout.setVisibility(View.VISIBLE);
                slot2Layout.setVisibility(View.VISIBLE);
                slot3Layout.setVisibility(View.VISIBLE);
                slot4Layout.setVisibility(View.VISIBLE);
                slot5Layout.setVisibility(View.VISIBLE);
                slot6Layout.setVisibility(View.VISIBLE);
                slot7Layout.setVisibility(View.VISIBLE);
                bindSlotView("img1", label1, activity);
                bindSlotView("img2", label2, activity);
                bindSlotView("img3", label3, activity);
                bindSlotView("img4", label4, activity);
                bindSlotView("img5", label5, activity);
                bindSlotView("img6", label6, activity);
                bindSlotView("img7", label7, activity);
                secondRowSlot1Layout.setVisibility(View.VISIBLE);
                secondRowSlot2Layout.setVisibility(View.VISIBLE);
                secondRowSlot3Layout.setVisibility(View.VISIBLE);
                secondRowSlot4Layout.setVisibility(View.VISIBLE);
                secondRowSlot5Layout.setVisibility(View.VISIBLE);
                secondRowSlot6Layout.setVisibility(View.VISIBLE);
                secondRowSlot7Layout.setVisibility(View.VISIBLE);
                bindSlotView("img11", secondRowLabel1, activity);
                bindSlotView("img12", secondRowLabel2, activity);
                bindSlotView("img13", secondRowLabel3, activity);
                bindSlotView("img14", secondRowLabel4, activity);
                bindSlotView("img15", secondRowLabel5, activity);
                bindSlotView("img16", secondRowLabel6, activity);
                bindSlotView("img17", secondRowLabel7, activity);
                break;
            case 8:
                slot1Layout.setVisibility(View.VISIBLE);
                slot2Layout.setVisibility(View.VISIBLE);
                slot3Layout.setVisibility(View.VISIBLE);
                slot4Layout.setVisibility(View.VISIBLE);
                slot5Layout.setVisibility(View.VISIBLE);
                slot6Layout.setVisibility(View.VISIBLE);
                slot7Layout.setVisibility(View.VISIBLE);
                slot8Layout.setVisibility(View.VISIBLE);
                bindSlotView("img1", label1, activity);
                bindSlotView("img2", label2, activity);
                bindSlotView("img3", label3, activity);
                bindSlotView("img4", label4, activity);
                bindSlotView("img5", label5, activity);
                bindSlotView("img6", label6, activity);
                bindSlotView("img7", label7, activity);
                bindSlotView("img8", label8, activity);
                secondRowSlot1Layout.setVisibility(View.VISIBLE);
                secondRowSlot2Layout.setVisibility(View.VISIBLE);
                secondRowSlot3Layout.setVisibility(View.VISIBLE);
                secondRowSlot4Layout.setVisibility(View.VISIBLE);
                secondRowSlot5Layout.setVisibility(View.VISIBLE);
                secondRowSlot6Layout.setVisibility(View.VISIBLE);
                secondRowSlot7Layout.setVisibility(View.VISIBLE);
                secondRowSlot8Layout.setVisibility(View.VISIBLE);
                bindSlotView("img11", secondRowLabel1, activity);
                bindSlotView("img12", secondRowLabel2, activity);
                bindSlotView("img13", secondRowLabel3, activity);
                bindSlotView("img14", secondRowLabel4, activity);
                bindSlotView("img15", secondRowLabel5, activity);
                bindSlotView("img16", secondRowLabel6, activity);
                bindSlotView("img17", secondRowLabel7, activity);
                bindSlotView("img18", secondRowLabel8, activity);
                break;
        }
    }

    /**
     * Looks up every control, registers this fragment as its click listener, and loads checkbox
     * states from preferences. It assigns the static prefs to the default shared preferences,
     * while the icon pack checkbox reads myApplication.mysettings. On the first run it also seeds
     * every slot and opens the intro.
     */
    public void bindViews(View rootView) {
        hostActivity = getActivity();
        resources = hostActivity.getResources();
        prefs = PreferenceManager.getDefaultSharedPreferences(hostActivity);
        iconPackLayout = (LinearLayout) rootView.findViewById(R.id.viewIconPack);
        iconPackLayout.setOnClickListener(this);
        enableIconPackLayout = (RelativeLayout) rootView.findViewById(R.id.viewEnableIconPack);
        enableIconPackLayout.setOnClickListener(this);
        enableIconPackCheck = (CheckBox) rootView.findViewById(R.id.chkEnableIconPack);
        enableIconPackCheck.setOnClickListener(this);
        // The icon pack flag lives in myApplication.mysettings, unlike the other checkbox states.
        enableIconPackCheck.setChecked(myApplication.mysettings.getBoolean("isiconpackactive", false));
        topContainer = (LinearLayout) rootView.findViewById(R.id.viewTopContainer);
        bottomContainer = (LinearLayout) rootView.findViewById(R.id.viewBottomContainer);
        previewFirstRow = (LinearLayout) rootView.findViewById(R.id.viewPreviewTop);
        previewSecondRow = (LinearLayout) rootView.findViewById(R.id.viewPreviewTop2);
        // The second preview row's visibility is set only here, not in updatePreview.
        if (prefs.getBoolean("isSecondRowEnable", false)) {
            previewSecondRow.setVisibility(View.VISIBLE);
        } else {
            previewSecondRow.setVisibility(View.GONE);
        }
        applyLayerLayout = (RelativeLayout) rootView.findViewById(R.id.viewApplyLayer);
        applyLayerLayout.setOnClickListener(this);
        applyLayerCheck = (CheckBox) rootView.findViewById(R.id.chkApplyLayer);
        applyLayerCheck.setOnClickListener(this);
        applyLayerCheck.setChecked(prefs.getBoolean("applyiconlayer", true));
        layerShapeLayout = (LinearLayout) rootView.findViewById(R.id.viewLayerShape);
        layerShapeLayout.setOnClickListener(this);
        layerColorLayout = (LinearLayout) rootView.findViewById(R.id.viewLayerColor);
        layerColorLayout.setOnClickListener(this);
        labelColorLayout = (LinearLayout) rootView.findViewById(R.id.viewLabelColor);
        labelColorLayout.setOnClickListener(this);
        // Every view this touches, the pack row and checkbox and both layer rows, is already bound
        // at this point. With applyiconlayer true it switches the icon pack off.
        updateLayerVisibility();
        appsPerRowLayout = (LinearLayout) rootView.findViewById(R.id.viewAppsPerRow);
        appsPerRowLayout.setOnClickListener(this);
        notBackColorLayout = (LinearLayout) rootView.findViewById(R.id.viewNotBackColor);
        notBackColorLayout.setOnClickListener(this);
        hideStatusIconLayout = (RelativeLayout) rootView.findViewById(R.id.viewHideStatusIcon);
        hideStatusIconLayout.setOnClickListener(this);
        showAppNameLayout = (RelativeLayout) rootView.findViewById(R.id.viewShowAppName);
        showAppNameLayout.setOnClickListener(this);
        clearableLayout = (RelativeLayout) rootView.findViewById(R.id.viewClearable);
        clearableLayout.setOnClickListener(this);
        hideStatusIconCheck = (CheckBox) rootView.findViewById(R.id.chkHideStatusIcon);
        hideStatusIconCheck.setOnClickListener(this);
        hideStatusIconCheck.setChecked(prefs.getBoolean("ISHIDESTATUSICON", false));
        showAppNameCheck = (CheckBox) rootView.findViewById(R.id.chkShowAppName);
        showAppNameCheck.setOnClickListener(this);
        showAppNameCheck.setChecked(prefs.getBoolean("ISSHOWAPPNAME", true));
        clearableCheck = (CheckBox) rootView.findViewById(R.id.chkClearable);
        clearableCheck.setOnClickListener(this);
        clearableCheck.setChecked(prefs.getBoolean("ISCLEARABLE", false));
        iconView1 = (ImageView) rootView.findViewById(R.id.img1);
        iconView1.setOnClickListener(this);
        iconView2 = (ImageView) rootView.findViewById(R.id.img2);
        iconView2.setOnClickListener(this);
        iconView3 = (ImageView) rootView.findViewById(R.id.img3);
        iconView3.setOnClickListener(this);
        iconView4 = (ImageView) rootView.findViewById(R.id.img4);
        iconView4.setOnClickListener(this);
        iconView5 = (ImageView) rootView.findViewById(R.id.img5);
        iconView5.setOnClickListener(this);
        iconView6 = (ImageView) rootView.findViewById(R.id.img6);
        iconView6.setOnClickListener(this);
        iconView7 = (ImageView) rootView.findViewById(R.id.img7);
        iconView7.setOnClickListener(this);
        iconView8 = (ImageView) rootView.findViewById(R.id.img8);
        iconView8.setOnClickListener(this);
        secondRowIconView1 = (ImageView) rootView.findViewById(R.id.img11);
        secondRowIconView1.setOnClickListener(this);
        secondRowIconView2 = (ImageView) rootView.findViewById(R.id.img12);
        secondRowIconView2.setOnClickListener(this);
        secondRowIconView3 = (ImageView) rootView.findViewById(R.id.img13);
        secondRowIconView3.setOnClickListener(this);
        secondRowIconView4 = (ImageView) rootView.findViewById(R.id.img14);
        secondRowIconView4.setOnClickListener(this);
        secondRowIconView5 = (ImageView) rootView.findViewById(R.id.img15);
        secondRowIconView5.setOnClickListener(this);
        secondRowIconView6 = (ImageView) rootView.findViewById(R.id.img16);
        secondRowIconView6.setOnClickListener(this);
        secondRowIconView7 = (ImageView) rootView.findViewById(R.id.img17);
        secondRowIconView7.setOnClickListener(this);
        secondRowIconView8 = (ImageView) rootView.findViewById(R.id.img18);
        secondRowIconView8.setOnClickListener(this);
        slot1Layout = (LinearLayout) rootView.findViewById(R.id.view1);
        slot2Layout = (LinearLayout) rootView.findViewById(R.id.view2);
        slot3Layout = (LinearLayout) rootView.findViewById(R.id.view3);
        slot4Layout = (LinearLayout) rootView.findViewById(R.id.view4);
        slot5Layout = (LinearLayout) rootView.findViewById(R.id.view5);
        slot6Layout = (LinearLayout) rootView.findViewById(R.id.view6);
        slot7Layout = (LinearLayout) rootView.findViewById(R.id.view7);
        slot8Layout = (LinearLayout) rootView.findViewById(R.id.view8);
        secondRowSlot1Layout = (LinearLayout) rootView.findViewById(R.id.view11);
        secondRowSlot2Layout = (LinearLayout) rootView.findViewById(R.id.view12);
        secondRowSlot3Layout = (LinearLayout) rootView.findViewById(R.id.view13);
        secondRowSlot4Layout = (LinearLayout) rootView.findViewById(R.id.view14);
        secondRowSlot5Layout = (LinearLayout) rootView.findViewById(R.id.view15);
        secondRowSlot6Layout = (LinearLayout) rootView.findViewById(R.id.view16);
        secondRowSlot7Layout = (LinearLayout) rootView.findViewById(R.id.view17);
        secondRowSlot8Layout = (LinearLayout) rootView.findViewById(R.id.view18);
        label1 = (TextView) rootView.findViewById(R.id.txt1);
        label2 = (TextView) rootView.findViewById(R.id.txt2);
        label3 = (TextView) rootView.findViewById(R.id.txt3);
        label4 = (TextView) rootView.findViewById(R.id.txt4);
        label5 = (TextView) rootView.findViewById(R.id.txt5);
        label6 = (TextView) rootView.findViewById(R.id.txt6);
        label7 = (TextView) rootView.findViewById(R.id.txt7);
        label8 = (TextView) rootView.findViewById(R.id.txt8);
        secondRowLabel1 = (TextView) rootView.findViewById(R.id.txt11);
        secondRowLabel2 = (TextView) rootView.findViewById(R.id.txt12);
        secondRowLabel3 = (TextView) rootView.findViewById(R.id.txt13);
        secondRowLabel4 = (TextView) rootView.findViewById(R.id.txt14);
        secondRowLabel5 = (TextView) rootView.findViewById(R.id.txt15);
        secondRowLabel6 = (TextView) rootView.findViewById(R.id.txt16);
        secondRowLabel7 = (TextView) rootView.findViewById(R.id.txt17);
        secondRowLabel8 = (TextView) rootView.findViewById(R.id.txt18);
        // Runs the exclusivity check again, layer first and then pack. If prefs hold the layer on,
        // the pack is forced off. If the layer is off and the pack on, the pack row is shown.
        updateLayerVisibility();
        updateIconPackVisibility();
        // firsttimecheck defaults to true. A fresh install therefore seeds all sixteen slots with
        // Add New before refreshPreview reads them, then clears the flag, sets
        // issuedversionchecked and opens appIntroActivity.
        if (prefs.getBoolean("firsttimecheck", true)) {
            resetSlot("img1");
            resetSlot("img2");
            resetSlot("img3");
            resetSlot("img4");
            resetSlot("img5");
            resetSlot("img6");
            resetSlot("img7");
            resetSlot("img8");
            resetSlot("img11");
            resetSlot("img12");
            resetSlot("img13");
            resetSlot("img14");
            resetSlot("img15");
            resetSlot("img16");
            resetSlot("img17");
            resetSlot("img18");
            prefs.edit().putBoolean("firsttimecheck", false).commit();
            prefs.edit().putBoolean("issuedversionchecked", true).commit();
            getActivity().startActivity(new Intent(getActivity(), appIntroActivity.class));
        }
    }

    /**
     * Shows the layer shapes in a list. The tapped row's position is stored as iconlayershape, so
     * the stored number follows ShapeAdapter's order. myApplication.setCurrentShape runs before
     * the refresh redraws the icons.
     */
    public void showLayerShapeDialog() {
        ShapeAdapter shapeAdapter = new ShapeAdapter(getActivity().getApplicationContext());
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
        builder.setAdapter(shapeAdapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                prefs.edit().putInt("iconlayershape", which).commit();
                myApplication.setCurrentShape();
                refreshPreview();
            }
        });
        builder.show();
    }

    /**
     * A second color dialog used when isWheelcolorpicker is false. OK stores the color under
     * prefKey, and cancel removes the key so readers use their defaults. Both paths call
     * setCurrentShapeColor and refresh.
     */
    public void showAmbilWarnaDialog(int currentColor, final String prefKey) {
        AmbilWarnaDialog dialog = new AmbilWarnaDialog(getActivity(), currentColor, new AmbilWarnaDialog.OnAmbilWarnaListener() {
            @Override
            public void onCancel(AmbilWarnaDialog dialog) {
                prefs.edit().remove(prefKey).commit();
                myApplication.setCurrentShapeColor();
                refreshPreview();
            }

            @Override
            public void onOk(AmbilWarnaDialog dialog, int color) {
                prefs.edit().putInt(prefKey, color).commit();
                myApplication.setCurrentShapeColor();
                refreshPreview();
            }
        });
        dialog.show();
    }

    /**
     * Lists installed activities that handle the org.adw.launcher.THEMES action, with their
     * meta-data. If none are found, an information dialog is shown and no setting changes.
     * Choosing a pack only stores its package name; the pack is switched on separately through
     * isiconpackactive.
     */
    public void showIconPackDialog() {
        final PackageManager packageManager = myApplication.mPackageManager;
        Intent themesIntent = new Intent("org.adw.launcher.THEMES");
        final List<ResolveInfo> resolves = packageManager.queryIntentActivities(themesIntent, PackageManager.GET_META_DATA);
        if (resolves.size() == 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(myApplication.mContext.getResources().getString(R.string.app_name));
            builder.setMessage("Icon packs not found !!, \n Please install icon packs from playstore to use this option.");
            builder.setPositiveButton("OK", null);
            builder.show();
            return;
        }
        // The adapter is built from the same resolves list the click handler indexes, so which is
        // a direct position in that list.
        ResolveInfoAdapter resolveAdapter = new ResolveInfoAdapter(getActivity().getApplicationContext(), resolves);
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
        builder.setAdapter(resolveAdapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The chosen pack's package name is stored before reloadIconPack and the refresh,
                // so both see the new pack.
                myApplication.mysettings.edit().putString("iconpackpackagename",
                        resolves.get(which).activityInfo.packageName).commit();
                myApplication.reloadIconPack();
                refreshPreview();
            }
        });
        builder.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_PICK_APP) {
            String clickButtonId = data.getExtras().getString("click_buttonid");
            TextView slotLabel = labelForKey(clickButtonId);
            bindSlotView(clickButtonId, slotLabel, getActivity());
            updateNotificationLayout(getActivity().getApplicationContext(), "notification_layout");
            updateNotificationLayout(getActivity().getApplicationContext(), "notification_second_layout");
        }
    }

    @Override
    public void onClick(View v) {
        // All clicks are ignored while GuillotineActivity.isGuillotineMenuOpen is set.
        if (GuillotineActivity.isGuillotineMenuOpen)
            return;
        // The sixteen slot icons open the picker. The button's entry name, for example img13 for
        // R.id.img13, is the key passed to the picker and returned in onActivityResult.
        int id = v.getId();
        if (id == R.id.img1 || id == R.id.img2 || id == R.id.img3 ||
                id == R.id.img4 || id == R.id.img5 || id == R.id.img6 ||
                id == R.id.img7 || id == R.id.img8 || id == R.id.img11 ||
                id == R.id.img12 || id == R.id.img13 || id == R.id.img14 ||
                id == R.id.img15 || id == R.id.img16 || id == R.id.img17 ||
                id == R.id.img18) {
            appListFragment appPicker = new appListFragment();
            // Setting this fragment as target with REQUEST_PICK_APP routes the picker's result
            // back to onActivityResult.
            appPicker.setTargetFragment(this, REQUEST_PICK_APP);
            Bundle bundle_click_buttonid = new Bundle();
            String clickButtonId = resources.getResourceEntryName(id);
            bundle_click_buttonid.putString("click_buttonid", clickButtonId);
            appPicker.setArguments(bundle_click_buttonid);
            appPicker.show(getActivity().getFragmentManager(), appPicker.getClass().getName());
            return;
        }
        int currentColor;
        String colorPrefKey;
        switch (id) {
            // A tap on a row flips its checkbox first and then stores the value. A tap on the
            // checkbox itself has already toggled it, so that case only stores. Every toggle pair
            // ends with refreshPreview.
            case R.id.viewHideStatusIcon:
                hideStatusIconCheck.setChecked(!hideStatusIconCheck.isChecked());
                prefs.edit().putBoolean("ISHIDESTATUSICON", hideStatusIconCheck.isChecked()).commit();
                refreshPreview();
                break;
            case R.id.chkHideStatusIcon:
                prefs.edit().putBoolean("ISHIDESTATUSICON", hideStatusIconCheck.isChecked()).commit();
                refreshPreview();
                break;
            case R.id.viewShowAppName:
                showAppNameCheck.setChecked(!showAppNameCheck.isChecked());
                prefs.edit().putBoolean("ISSHOWAPPNAME", showAppNameCheck.isChecked()).commit();
                refreshPreview();
                break;
            case R.id.chkShowAppName:
                prefs.edit().putBoolean("ISSHOWAPPNAME", showAppNameCheck.isChecked()).commit();
                refreshPreview();
                break;
            case R.id.viewClearable:
                clearableCheck.setChecked(!clearableCheck.isChecked());
                prefs.edit().putBoolean("ISCLEARABLE", clearableCheck.isChecked()).commit();
                refreshPreview();
                break;
            case R.id.chkClearable:
                prefs.edit().putBoolean("ISCLEARABLE", clearableCheck.isChecked()).commit();
                refreshPreview();
                break;
            // Choosing a pack stores its package name only. It does not switch the enable
            // checkbox.
            case R.id.viewIconPack:
                showIconPackDialog();
                break;
            // After storing, updateLayerVisibility switches the icon pack off if the layer is now
            // on.
            case R.id.viewApplyLayer:
                applyLayerCheck.setChecked(!applyLayerCheck.isChecked());
                prefs.edit().putBoolean("applyiconlayer", applyLayerCheck.isChecked()).commit();
                updateLayerVisibility();
                refreshPreview();
                break;
            case R.id.chkApplyLayer:
                prefs.edit().putBoolean("applyiconlayer", applyLayerCheck.isChecked()).commit();
                updateLayerVisibility();
                refreshPreview();
                break;
            // The pack flag is written to myApplication.mysettings, not to prefs.
            // updateIconPackVisibility then clears the layer if the pack is now on.
            case R.id.viewEnableIconPack:
                enableIconPackCheck.setChecked(!enableIconPackCheck.isChecked());
                myApplication.mysettings.edit().putBoolean("isiconpackactive", enableIconPackCheck.isChecked()).commit();
                updateIconPackVisibility();
                refreshPreview();
                break;
            case R.id.chkEnableIconPack:
                myApplication.mysettings.edit().putBoolean("isiconpackactive", enableIconPackCheck.isChecked()).commit();
                updateIconPackVisibility();
                refreshPreview();
                break;
            case R.id.viewLayerShape:
                showLayerShapeDialog();
                break;
            case R.id.viewLayerColor:
                // The color defaults match the readers: the guillotine_background color for the
                // layer, guillotine_background_dark for labels, and white for the background.
                currentColor = prefs.getInt("iconlayercolor", getResources().getColor(R.color.guillotine_background));
                colorPrefKey = "iconlayercolor";
                showColorPicker(currentColor, colorPrefKey);
                break;
            case R.id.viewLabelColor:
                currentColor = prefs.getInt("iconlabelcolor", getResources().getColor(R.color.guillotine_background_dark));
                colorPrefKey = "iconlabelcolor";
                showColorPicker(currentColor, colorPrefKey);
                break;
            case R.id.viewAppsPerRow:
                showAppsPerRowDialog();
                break;

            case R.id.viewNotBackColor:
                currentColor = prefs.getInt("notbackcolor", Color.WHITE);
                colorPrefKey = "notbackcolor";
                showColorPicker(currentColor, colorPrefKey);
                // The dialog does not block, so this refresh runs before any choice is made. The
                // dialog's own handlers refresh again once a color is set or reset.
                refreshPreview();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout is inflated into rootView first, because bindViews and bindSlotView look up
        // every view inside it.
        rootView = inflater.inflate(R.layout.main_home, container, false);
        // packageManager must be set before refreshPreview, since bindSlotView reads it for launch
        // checks and icons.
        packageManager = getActivity().getPackageManager();
        notificationManager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
        bindViews(rootView);
        // Runs after bindViews, so the view fields and first-run seeding are in place before the
        // preview and notifications are built.
        refreshPreview();
        return rootView;
    }
}
