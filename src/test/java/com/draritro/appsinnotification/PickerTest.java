/*
 * Walks the slot picker: a click on a home slot adds appListFragment, and rowAt binds its
 * RecyclerView rows by hand so they can be clicked to choose an app, the All Apps entry or a
 * shortcut. Each pick is checked in three places: the setting under the slot's key, the home
 * preview and the posted notification row. Shortcut picks go through pickShortcut, which starts
 * the shortcut-making activity for a result and answers it with a crafted result intent. The last
 * test drives the four list adapters directly and records the insertion range each reports to its
 * observers.
 */
package com.draritro.appsinnotification;

import static com.draritro.appsinnotification.TestApps.MAIL;
import static com.draritro.appsinnotification.TestApps.row;
import static com.draritro.appsinnotification.TestApps.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.draritro.appsinnotification.adapter.ApplicationAdapter;
import com.draritro.appsinnotification.adapter.NewApplicationAdapter;
import com.draritro.appsinnotification.adapters.AppListAdapter;
import com.draritro.appsinnotification.adapters.SelectionAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;

/** Tapping a slot: the picker, a picked app, a picked shortcut. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PickerTest {

    /**
     * Clicks a home slot, idles so the fragment transaction runs, then looks the picker up by its
     * class-name tag. It returns null if no picker was added.
     */
    static appListFragment openPicker(GuillotineActivity activity, int slot) {
        activity.findViewById(slot).performClick();
        TestApps.idle();
        return (appListFragment) activity.getFragmentManager().findFragmentByTag(appListFragment.class.getName());
    }

    /** The picker's row at position, bound and returned. */
    @SuppressWarnings("unchecked")
    static View rowAt(appListFragment picker, int position) {
        // Creates a holder with view type 0 and binds it at the given position directly. A row can
        // then be read and clicked without the RecyclerView laying it out.
        RecyclerView list = (RecyclerView) picker.getView().findViewById(R.id.recyclerApps);
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(list, 0);
        adapter.onBindViewHolder(holder, position);
        return holder.itemView;
    }

    static String label(View row) {
        return ((TextView) row.findViewById(R.id.txtAppName)).getText().toString();
    }

    @Test
    public void pickerListsAllAppsAndLaunchableAppsAndAPickUpdatesPreviewAndRow() {
        TestApps.install(MAIL, "Mail");
        GuillotineActivity activity = TestApps.start();
        appListFragment picker = openPicker(activity, R.id.img2);

        RecyclerView list = (RecyclerView) picker.getView().findViewById(R.id.recyclerApps);
        // Three rows: the All Apps entry first, then the launchable apps, here Apps in
        // Notification and Mail.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("All Apps", label(rowAt(picker, 0)));
        assertEquals("Apps in Notification", label(rowAt(picker, 1)));
        View mail = rowAt(picker, 2);
        assertEquals("Mail", label(mail));
        // Picking closes the picker and stores Mail for img2. Mail then shows in the home
        // preview's txt2 and in the second slot of the first notification row.
        mail.performClick();
        TestApps.idle();

        assertFalse(picker.isAdded());
        assertEquals(MAIL, myApplication.mysettings.getString("img2_appselected", ""));
        assertEquals("Mail", ((TextView) activity.findViewById(R.id.txt2)).getText().toString());
        assertEquals("Mail", ((TextView) shown(row(HomeFragment.KEY_NOTIFICATION_ID)).findViewById(R.id.txt2Not)).getText().toString());
    }

    @Test
    public void allAppsEntryStoresTheAllAppsSlot() {
        GuillotineActivity activity = TestApps.start();
        // Home slot img13 is tied to slot 3 of the second notification layout, so one pick writes
        // both img13_appselected and img3Notnotification_second_layout_appselected.
        rowAt(openPicker(activity, R.id.img13), 0).performClick();
        assertEquals("All Apps", myApplication.mysettings.getString("img13_appselected", ""));
        assertEquals("All Apps", myApplication.mysettings.getString("img3Notnotification_second_layout_appselected", ""));
    }

    /** Picks the dialer's shortcut for slot img3 and answers it with a name, a dial intent and the given icon extra. */
    static GuillotineActivity pickShortcut(String iconExtra, Parcelable icon) {
        ComponentName maker = new ComponentName("com.example.dialer", "com.example.dialer.DirectDial");
        // Registering an activity for ACTION_CREATE_SHORTCUT puts it at row 0 of the shortcut
        // list.
        TestApps.addActivity(maker, Intent.ACTION_CREATE_SHORTCUT);
        GuillotineActivity activity = TestApps.start();
        appListFragment picker = openPicker(activity, R.id.img3);
        // The shortcuts button switches the picker to the shortcut list, which isShortCut reports.
        picker.getView().findViewById(R.id.btnShortcuts).performClick();
        assertTrue(picker.isShortCut());
        rowAt(picker, 0).performClick();
        // Clicking the maker starts it for a result. The intent it was started with must be passed
        // back to receiveResult so the result reaches the matching request.
        Intent asked = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(maker, asked.getComponent());

        // The answer carries what a shortcut maker returns: the intent to launch, a name, and an
        // icon under whichever extra the caller passes, a Bitmap or an icon resource.
        Intent result = new Intent()
                .putExtra(Intent.EXTRA_SHORTCUT_INTENT, new Intent(Intent.ACTION_DIAL, Uri.parse("tel:123")))
                .putExtra(Intent.EXTRA_SHORTCUT_NAME, "Call Mum")
                .putExtra(iconExtra, icon);
        shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, result);
        TestApps.idle();
        return activity;
    }

    @Test
    public void shortcutResultIsStoredAsBase64ParcelAndShowsItsNameAndIcon() {
        Bitmap red = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        GuillotineActivity activity = pickShortcut(Intent.EXTRA_SHORTCUT_ICON, red);

        // Both the home slot and the notification slot are flagged as shortcuts.
        assertTrue(myApplication.mysettings.getBoolean("img3_isshortcut", false));
        assertTrue(myApplication.mysettings.getBoolean("img3Not_isshortcut", false));
        assertEquals("Call Mum", ((TextView) activity.findViewById(R.id.txt3)).getText().toString());
        Bitmap preview = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.img3)).getDrawable()).getBitmap();
        // The preview's centre pixel is the red of the returned icon.
        assertEquals(Color.RED, preview.getPixel(preview.getWidth() / 2, preview.getHeight() / 2));

        View shownRow = shown(row(HomeFragment.KEY_NOTIFICATION_ID));
        assertEquals("Call Mum", ((TextView) shownRow.findViewById(R.id.txt3Not)).getText().toString());
        // Tapping the row's slot launches the stored dial intent.
        shownRow.findViewById(R.id.img3Not).performClick();
        assertEquals(Intent.ACTION_DIAL, shadowOf(TestApps.app()).getNextStartedActivity().getAction());
    }

    @Test
    public void shortcutWhoseIconAppIsGoneShowsInPreviewAndRowOfBothVersions() {
        Intent.ShortcutIconResource goneIcon = new Intent.ShortcutIconResource();
        // The icon resource names a package that is not installed, so its picture cannot be
        // loaded, yet the name still shows.
        goneIcon.packageName = "com.example.gone";
        goneIcon.resourceName = "com.example.gone:drawable/call";
        GuillotineActivity activity = pickShortcut(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, goneIcon);
        assertEquals("Call Mum", ((TextView) activity.findViewById(R.id.txt3)).getText().toString());
        assertEquals("Call Mum", ((TextView) shown(row(HomeFragment.KEY_NOTIFICATION_ID)).findViewById(R.id.txt3Not)).getText().toString());

        // Every notification is cancelled, then the screen switches to
        // NotificationSettingsFragment. The checks show that this screen also fills its preview
        // and posts the row again from the stored shortcut.
        TestApps.app().getSystemService(NotificationManager.class).cancelAll();
        GuillotineActivity.changeFragment(new NotificationSettingsFragment(), activity);
        TestApps.idle();
        assertEquals("Call Mum", ((TextView) activity.findViewById(R.id.txt3)).getText().toString());
        assertEquals("Call Mum", ((TextView) shown(row(HomeFragment.KEY_NOTIFICATION_ID)).findViewById(R.id.txt3Not)).getText().toString());
    }

    @Test
    public void addingAppsToAFilledListReportsTheRowsAppendedAtItsEnd() {
        // Each adapter starts with one item. The lists are ArrayList copies because a list from
        // Arrays.asList alone is fixed-size and cannot grow.
        AppInfo mail = new AppInfo("Mail", MAIL, MAIL + ".Main", null);
        ApplicationInfo info = new ApplicationInfo();
        ApplicationAdapter apps = new ApplicationAdapter(new ArrayList<>(Arrays.asList(mail)), R.layout.app_list_row, "img1", null);
        NewApplicationAdapter newApps = new NewApplicationAdapter(new ArrayList<>(Arrays.asList(info)), R.layout.app_list_row, "img1", null);
        SelectionAdapter selection = new SelectionAdapter(new ArrayList<>(Arrays.asList(mail)), R.layout.app_list_row, "img1", null);
        AppListAdapter appList = new AppListAdapter(new ArrayList<>(Arrays.asList(info)), R.layout.app_list_row, "img1", null);
        // Adding two items to a one-item list reports a range starting at position 1 with count 2,
        // which are the rows after the existing item.
        assertEquals("[1, 2]", inserted(apps, () -> apps.addApplications(Arrays.asList(mail, mail))));
        assertEquals("[1, 2]", inserted(newApps, () -> newApps.addApplications(Arrays.asList(info, info))));
        assertEquals("[1, 2]", inserted(selection, () -> selection.addItems(Arrays.asList(mail, mail))));
        assertEquals("[1, 2]", inserted(appList, () -> appList.addApps(Arrays.asList(info, info))));
    }

    /** The start and count of the insertion that adding reports to the adapter's observers. */
    static String inserted(RecyclerView.Adapter<?> adapter, Runnable adding) {
        // Keeps only the most recent reported start and count. If no insertion is reported, the
        // range stays at -1, -1.
        final int[] range = {-1, -1};
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                range[0] = start;
                range[1] = count;
            }
        });
        adding.run();
        return Arrays.toString(range);
    }
}
