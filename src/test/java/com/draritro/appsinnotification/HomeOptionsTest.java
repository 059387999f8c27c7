/*
 * Drives the home screen's option rows in a GuillotineActivity run under Robolectric and checks
 * what each row writes to myApplication.mysettings and how the screen and notification row react.
 * Most tests click a row through tap, which clicks, idles and returns the newest AlertDialog. They
 * then answer that dialog through press or through the dialog's shadow. setUp must run first: it
 * installs Mail and points home slot img1 and notification slot img1Not at it, and the icon pack
 * test reads those two slots back as pixels. Native graphics mode draws bitmaps for real, so the
 * getPixel checks see actual colours.
 */
package com.draritro.appsinnotification;

import static com.draritro.appsinnotification.TestApps.MAIL;
import static com.draritro.appsinnotification.TestApps.row;
import static com.draritro.appsinnotification.TestApps.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.SystemClock;
import android.util.Xml;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.NumberPicker;

import com.flask.colorpicker.builder.ColorPickerDialogBuilder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.lang.reflect.Proxy;

/** The home screen's options: colours, the icon layer and its shape, icon packs. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeOptionsTest {

    /**
     * Package name of the fake icon pack that the last test installs and registers resources for.
     */
    static final String PACK = "com.example.blueicons";
    SharedPreferences prefs;
    GuillotineActivity activity;

    @Before
    public void setUp() {
        TestApps.install(MAIL, "Mail");
        activity = TestApps.start();
        // Both keys hold the same package, so the preview slot and the first notification slot
        // both show Mail. commit writes at once, before any test reads the settings.
        myApplication.mysettings.edit().putString("img1_appselected", MAIL).putString("img1Not_appselected", MAIL).commit();
        prefs = myApplication.mysettings;
    }

    /**
     * Clicks one of the dialog's buttons, then idles so that the work the click posted has run
     * before the caller's checks.
     */
    static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        TestApps.idle();
    }

    /**
     * Returns the most recently shown AlertDialog. That is the click's own dialog only if the
     * click opened one; otherwise it is an older dialog or null.
     */
    AlertDialog tap(int view) {
        activity.findViewById(view).performClick();
        TestApps.idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * Depth-first search of the view tree that returns the first colour wheel it finds, or null
     * when there is none. The colour test uses the null to tell the AmbilWarna dialog apart from
     * the wheel dialog.
     */
    static ColorPickerDialogBuilder.Wheel findWheel(View view) {
        if (view instanceof ColorPickerDialogBuilder.Wheel) return (ColorPickerDialogBuilder.Wheel) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ColorPickerDialogBuilder.Wheel found = findWheel(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void coloursComeFromTheWheelOrAmbilWarnaAndResetRemovesTheKey() {
        AlertDialog wheelDialog = tap(R.id.viewNotBackColor);
        ColorPickerDialogBuilder.Wheel wheel = findWheel(wheelDialog.getWindow().getDecorView());
        // The wheel is laid out by hand at 400 by 400 so the touch below has real coordinates. The
        // point (398, 200) lies on the right rim at the vertical centre, and the test expects it
        // to pick pure red.
        wheel.layout(0, 0, 400, 400);
        long now = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 398, 200, 0));
        press(wheelDialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals(Color.RED, prefs.getInt(HomeFragment.KEY_NOT_BACKGROUND_COLOR, 0));

        // The negative button acts as a reset: the key is removed rather than set to zero, so
        // contains turns false.
        press(tap(R.id.viewNotBackColor), DialogInterface.BUTTON_NEGATIVE);
        assertFalse(prefs.contains(HomeFragment.KEY_NOT_BACKGROUND_COLOR));

        // With the wheel switched off, the label colour row opens a dialog with no wheel in it.
        // Confirming that dialog untouched is expected to store
        // R.color.guillotine_background_dark.
        prefs.edit().putBoolean("isWheelcolorpicker", false).commit();
        AlertDialog ambilWarna = tap(R.id.viewLabelColor);
        assertTrue(findWheel(ambilWarna.getWindow().getDecorView()) == null);
        press(ambilWarna, DialogInterface.BUTTON_POSITIVE);
        assertEquals(activity.getResources().getColor(R.color.guillotine_background_dark), prefs.getInt(HomeFragment.KEY_ICON_LABEL_COLOR, 0));
        press(tap(R.id.viewLabelColor), DialogInterface.BUTTON_NEGATIVE);
        assertFalse(prefs.contains(HomeFragment.KEY_ICON_LABEL_COLOR));
    }

    @Test
    public void appsPerRowDialogSetsHowManySlotsShow() {
        AlertDialog dialog = tap(R.id.viewAppsPerRow);
        NumberPicker picker = (NumberPicker) ((ViewGroup) dialog.findViewById(android.R.id.custom)).getChildAt(0);
        picker.setValue(2);
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        // With two per row, view2 stays visible and view3 is gone, so slots beyond the count are
        // hidden.
        assertEquals(2, prefs.getInt(HomeFragment.KEY_APPS_PER_ROW, 0));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.view2).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.view3).getVisibility());
    }

    @Test
    public void layerTurnsOffAndOnAndTheShapeDialogStoresTheShape() {
        // The flag starts on, and clicking the row turns it off. The default of true in the assert
        // makes the check fail if the key was never written.
        activity.findViewById(R.id.viewApplyLayer).performClick();
        assertFalse(prefs.getBoolean(HomeFragment.KEY_ICON_IS_APPLY_LAYER, true));
        assertEquals(View.GONE, activity.findViewById(R.id.viewLayerShape).getVisibility());
        activity.findViewById(R.id.chkApplyLayer).performClick();
        assertTrue(prefs.getBoolean(HomeFragment.KEY_ICON_IS_APPLY_LAYER, false));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.viewLayerShape).getVisibility());

        // The shape list has five entries. Choosing item 2 stores its index and also sets the
        // shared current shape to a RoundRectShape.
        AlertDialog shapes = tap(R.id.viewLayerShape);
        assertEquals(5, shapes.getListView().getAdapter().getCount());
        shadowOf(shapes).clickOnItem(2);
        assertEquals(2, prefs.getInt(HomeFragment.KEY_ICON_LAYER_SHAPE, 0));
        assertTrue(myApplication.curentSelectedShape instanceof RoundRectShape);
    }

    /** Resources of an icon pack whose appfilter maps Mail to the blue "All Apps" picture. */
    static Resources packResources(final Resources base) {
        // Reuses the real assets, metrics and configuration, and overrides only name lookup and
        // XML loading.
        return new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
            @Override
            public int getIdentifier(String name, String type, String defPackage) {
                // The appfilter resource gets id 1, and mail_blue maps to this app's allapp_icon.
                // Every other name returns 0, which Android treats as not found.
                if (name.equals("appfilter") && type.equals("xml")) return 1;
                return name.equals("mail_blue") && type.equals("drawable") ? R.drawable.allapp_icon : 0;
            }

            @Override
            public XmlResourceParser getXml(int id) {
                // The id is ignored: every call builds a fresh parser over an inline appfilter
                // whose one item maps Mail's Main component to mail_blue.
                final XmlPullParser parser = Xml.newPullParser();
                try {
                    parser.setInput(new StringReader("<resources><item component=\"ComponentInfo{" + MAIL
                            + "/" + MAIL + ".Main}\" drawable=\"mail_blue\"/></resources>"));
                } catch (Exception e) {
                    // setInput declares a checked exception that getXml cannot throw, so it is
                    // wrapped.
                    throw new RuntimeException(e);
                }
                // The proxy answers each XmlResourceParser call by invoking the XmlPullParser
                // method with the same name and parameter types on the parser. Only calls that
                // XmlPullParser declares can be answered; for any other, such as close, getMethod
                // throws.
                return (XmlResourceParser) Proxy.newProxyInstance(XmlResourceParser.class.getClassLoader(), new Class<?>[]{XmlResourceParser.class},
                        (proxy, method, args) -> XmlPullParser.class.getMethod(method.getName(), method.getParameterTypes()).invoke(parser, args));
            }
        };
    }

    @Test
    public void iconPacksNoneShowsTheMessageAndAChosenPackIsStoredAndUsed() {
        // With no pack installed, the icon pack row shows a message dialog instead of a list.
        assertTrue(shadowOf(tap(R.id.viewIconPack)).getMessage().toString().startsWith("Icon packs not found"));

        TestApps.install(PACK, "Blue Icons");
        // The package gets an activity for org.adw.launcher.THEMES so it shows up as an icon pack.
        // ShadowPackageManager.resources then hands out packResources for that package.
        TestApps.addActivity(new ComponentName(PACK, PACK + ".Themes"), "org.adw.launcher.THEMES");
        ShadowPackageManager.resources.put(PACK, packResources(activity.getResources()));
        activity.findViewById(R.id.viewEnableIconPack).performClick();
        assertTrue(((CheckBox) activity.findViewById(R.id.chkEnableIconPack)).isChecked());
        // Enabling the pack also switches the icon layer off.
        assertFalse(prefs.getBoolean(HomeFragment.KEY_ICON_IS_APPLY_LAYER, true));
        shadowOf(tap(R.id.viewIconPack)).clickOnItem(0);
        TestApps.idle();
        assertEquals(PACK, prefs.getString(HomeFragment.KEY_ICON_PACK, ""));

        // The notification row's first slot and the home preview are both expected to show the
        // pack's picture. The test checks this by the colour at each bitmap's centre.
        Bitmap icon = ((BitmapDrawable) ((ImageView) shown(row(HomeFragment.KEY_NOTIFICATION_ID)).findViewById(R.id.img1Not)).getDrawable()).getBitmap();
        assertEquals(0xFF1E88E5, icon.getPixel(icon.getWidth() / 2, icon.getHeight() / 2));
        Bitmap preview = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.img1)).getDrawable()).getBitmap();
        assertEquals(0xFF1E88E5, preview.getPixel(preview.getWidth() / 2, preview.getHeight() / 2));
    }
}
