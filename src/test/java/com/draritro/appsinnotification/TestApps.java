/*
 * Shared helpers for the app's Robolectric tests. They build installed packages and launcher
 * activities in the shadow package manager, start the main activity with its looper drained, and
 * read posted notifications back from the shadow notification manager. All of them work on the
 * single test Application, so an install or a posted row made through one helper is visible to the
 * code under test and to the other helpers.
 */
package com.draritro.appsinnotification;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.android.vending.billing.StoreBilling;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Shared steps of the app's tests: installed apps, the started home screen, the posted rows. */
final class TestApps {
    static final String MAIL = "com.example.mail";

    private TestApps() {
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Buys the unlock through the program's purchase, with the store told by this test to answer paid. */
    static void buyUnlock() {
        // The store is told to answer paid only around the purchase call and is reset right after,
        // so later purchases in the same test answer unpaid again.
        StoreBilling.setPaidForTest(GuillotineActivity.PRODUCT_UNLOCK, true);
        GuillotineActivity.launchPurchase(GuillotineActivity.PRODUCT_UNLOCK);
        StoreBilling.setPaidForTest(GuillotineActivity.PRODUCT_UNLOCK, false);
    }

    /** Installs packageName with a launcher activity, labelled label. */
    static void install(String packageName, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        // nonLocalizedLabel is returned as-is when the label is loaded, with no resource lookup
        // for a package that has no resources.
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(app().getPackageManager()).installPackage(info);
        // Every installed app gets the same 48x48 magenta icon.
        shadowOf(app().getPackageManager()).setApplicationIcon(packageName, icon(Color.MAGENTA));
        // The launcher activity is named by appending ".Main", e.g. com.example.mail gives
        // com.example.mail.Main.
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        addActivity(main, Intent.ACTION_MAIN);
    }

    /** A plain square icon of color. */
    static BitmapDrawable icon(int color) {
        Bitmap bitmap = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return new BitmapDrawable(app().getResources(), bitmap);
    }

    /**
     * Registers the component if it is absent and gives it a filter for the action. Only
     * ACTION_MAIN also gets CATEGORY_LAUNCHER, which is the pair launcher queries match. The
     * filter is returned to the caller.
     */
    static IntentFilter addActivity(ComponentName component, String action) {
        shadowOf(app().getPackageManager()).addActivityIfNotPresent(component);
        IntentFilter filter = new IntentFilter(action);
        if (Intent.ACTION_MAIN.equals(action)) filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app().getPackageManager()).addIntentFilterForActivity(component, filter);
        return filter;
    }

    static GuillotineActivity start() {
        // Setup runs the full create-to-resume sequence, and the idle drains work posted during it
        // before the activity is returned.
        GuillotineActivity activity = Robolectric.buildActivity(GuillotineActivity.class).setup().get();
        idle();
        return activity;
    }

    static HomeFragment home(GuillotineActivity activity) {
        // The cast throws ClassCastException if the container holds another fragment, e.g. after
        // moving to settings.
        return (HomeFragment) activity.getFragmentManager().findFragmentById(R.id.container);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The posted notification with id, or null. */
    static Notification row(int id) {
        NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        // The shadow returns null when no notification with that id was posted.
        return shadowOf(nm).getNotification(id);
    }

    /** The row's content as it is drawn. */
    static View shown(Notification row) {
        // Inflates the RemoteViews layout against a throwaway FrameLayout parent, so the row's
        // views can be inspected as they would be drawn.
        return row.contentView.apply(app(), new FrameLayout(app()));
    }
}
