/*
 * Checks the sync service that copies promoted apps from the remote database into the local store
 * and applies numbered config entries. Each test empties the remote tree, writes apps under
 * promotedapps and entries under config, then runs the service and polls until the service stops
 * itself. The lastconfigread preference holds the highest number applied, so a later sync skips
 * every entry at or below it.
 */
package com.draritro.marketinglibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.draritro.marketinglibrary.data.AppMaster;
import com.draritro.marketinglibrary.data.Config;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = Application.class)
public class DBManageServiceTest {
    private final Application context = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
    // The app's key in the remote database: its package name with "_" for ".".
    private final DatabaseReference appRef = FirebaseDatabase.getInstance().getReference("bhanuapps").child("apps").child("com_draritro_appsinnotification");

    @Before
    public void emptyRemoteDatabase() {
        // Clearing the root before each test keeps entries from earlier tests out of the sync.
        FirebaseDatabase.getInstance().getReference("bhanuapps").setValue(null);
    }

    private static AppMaster app(String name, String domain) {
        AppMaster app = new AppMaster();
        app.setKEY_NAME(name);
        app.setKEY_APP_DOMAIN(domain);
        app.setKEY_DESCRIPTION(name + " app");
        return app;
    }

    /**
     * The same value goes into both number and order, and every entry is marked active, so only
     * the number and flag vary between entries.
     */
    private void config(int number, String flag, String description) {
        Config config = new Config();
        config.confignumber = number;
        config.configorder = number;
        config.configflag = flag;
        config.configdescription = description;
        config.configstatus = "active";
        config.createConfig(config, appRef.child("config"));
    }

    /** Starts the service and waits for its worker thread, which stops the service when done. */
    private void sync() throws InterruptedException {
        // The service is started by hand with start id 1; its work continues on a worker thread
        // after startCommand returns.
        Robolectric.buildService(DBManageService.class, new Intent(context, DBManageService.class))
                .create().startCommand(0, 1);
        Intent stopped = null;
        // Polls every 5 ms for up to 60 s; the stop intent is the only sign that the worker is
        // done.
        for (long end = System.currentTimeMillis() + 60000; stopped == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(5);
            stopped = shadowOf(context).getNextStoppedService();
        }
        assertNotNull("worker thread finished", stopped);
    }

    private String localApps() {
        StringBuilder apps = new StringBuilder();
        for (AppMaster app : AppMaster.getAllBhanuApps(context)) {
            apps.append(app.getKEY_NAME()).append(" (").append(app.getKEY_DESCRIPTION()).append(") ");
        }
        return apps.toString().trim();
    }

    @Test
    public void syncRecreatesAppsAndAppliesEachFlagInNumberOrder() throws InterruptedException {
        // Old exists only locally, and the recreateapps entry must drop it.
        AppMaster.addApp(app("Old", "com.example.old"), context);
        appRef.child("promotedapps").push().setValue(app("Torch", "com.example.torch"));
        appRef.child("promotedapps").push().setValue(app("Clock", "com.example.clock"));
        // Written out of order: applying 3 before 1 would deactivate an app that is not there yet.
        config(3, "deactivateapp", "com.example.torch");
        config(1, "recreateapps", "");
        config(2, "PromoteOnlyApps", "com.example.torch~com.example.clock");

        sync();

        // Trace: entry 1 recreates Torch and Clock and drops Old, entry 2 pins both domains, and
        // entry 3 deactivates Torch. So only Clock is listed, and the last entry read is 3.
        assertEquals("Clock (Clock app)", localApps());
        assertEquals("com.example.torch~com.example.clock", prefs.getString("promoteonlyapps", null));
        // With Torch inactive, the lookup over the pinned list must yield Clock.
        assertEquals("com.example.clock", AppMaster.getAppByDomain(prefs.getString("promoteonlyapps", ""), context).getKEY_APP_DOMAIN());
        assertEquals(3, prefs.getInt("lastconfigread", 0));
    }

    @Test
    public void laterSyncAppliesOnlyEntriesAboveTheLastRead() throws InterruptedException {
        AppMaster torch = app("Torch", "com.example.torch");
        // Torch is stored inactive and pinned. With last read at 2, entries 1 and 2 are skipped,
        // so Clock is never fetched and never deactivated.
        torch.setKEY_IS_ACTIVE(0);
        AppMaster.addApp(torch, context);
        prefs.edit().putInt("lastconfigread", 2).putString("promoteonlyapps", "com.example.torch").commit();
        appRef.child("promotedapps").push().setValue(app("Clock", "com.example.clock"));
        config(1, "recreateapps", "");
        config(2, "deactivateapp", "com.example.clock");
        config(3, "activateapp", "com.example.torch");
        config(4, "removeonlypromotion", "");
        config(5, "notaflag", "");

        // Trace: entry 3 reactivates Torch, entry 4 clears the pin to "", and entry 5 has an
        // unknown flag that changes nothing but still counts, so the last read becomes 5.
        sync();

        assertEquals("Torch (Torch app)", localApps());
        assertEquals("", prefs.getString("promoteonlyapps", null));
        assertEquals(5, prefs.getInt("lastconfigread", 0));
    }
}
