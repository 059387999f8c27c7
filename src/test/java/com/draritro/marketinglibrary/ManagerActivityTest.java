/*
 * Checks the library's manager screen. Its buttons open each ad screen, seed the remote database
 * with promoted apps and config entries, and start the sync service. Each test begins from an
 * empty remote tree and a fresh manager screen. Remote contents are read back through single-value
 * listeners. The lists are returned at once, so they hold data only if the database has answered
 * before the call returns.
 */
package com.draritro.marketinglibrary;

import static com.draritro.marketinglibrary.TestApps.nextTarget;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.draritro.marketinglibrary.activity.BannerScrollActivity;
import com.draritro.marketinglibrary.activity.BhanuFamilyActivity;
import com.draritro.marketinglibrary.activity.InviteFriendsActivity;
import com.draritro.marketinglibrary.activity.ListAdsActivity;
import com.draritro.marketinglibrary.activity.ManagerActivity;
import com.draritro.marketinglibrary.activity.MarketingActivity;
import com.draritro.marketinglibrary.activity.ViewPagerAdsActivity;
import com.draritro.marketinglibrary.activity.aboutAppActivity;
import com.draritro.marketinglibrary.data.AppMaster;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import com.draritro.marketinglibrary.data.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = Application.class)
public class ManagerActivityTest {
    private final Application context = RuntimeEnvironment.getApplication();
    private Activity manager;

    @Before
    public void setUp() {
        TestApps.emptyRemoteDatabase();
        // Cleared first, so the screen never sees remote data from an earlier test.
        manager = Robolectric.buildActivity(ManagerActivity.class).setup().get();
    }

    private void click(int id) {
        manager.findViewById(id).performClick();
    }

    /** The children under a path of the remote database, each as "key: value of its child field". */
    private static List<String> remote(String path, String field) {
        List<String> children = new ArrayList<String>();
        // An empty path lists the app keys themselves. Each child's value is read as a map, so a
        // child that is not an object would throw ClassCastException inside the callback.
        FirebaseDatabase.getInstance().getReference("bhanuapps/apps/" + path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                for (DataSnapshot child : snapshot.getChildren()) {
                    children.add(child.getKey() + ": " + ((java.util.Map<?, ?>) child.getValue()).get(field));
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        return children;
    }

    @Test
    public void eachScreenButtonOpensItsScreen() {
        // Pairs of button id and the activity class that button must open.
        Object[][] screens = {{R.id.btnViewPagerAdsActivity, ViewPagerAdsActivity.class},
                {R.id.btnListDialog, ListAdsActivity.class}, {R.id.btnBhanuFamilyActivity, BhanuFamilyActivity.class},
                {R.id.btnBannerScrollActivity, BannerScrollActivity.class},
                {R.id.btnMarketingActivity, MarketingActivity.class}, {R.id.btnAboutAppActivity, aboutAppActivity.class},
                {R.id.btnInviteActivity, InviteFriendsActivity.class}};
        for (Object[] screen : screens) {
            click((Integer) screen[0]);
            // Each click must leave its own screen as the next started target.
            assertEquals(((Class<?>) screen[1]).getName(), nextTarget());
        }
    }

    @Test
    public void loadingAllPromotedAppsThenRunningTheSyncFillsTheLocalList() throws InterruptedException {
        click(R.id.btnLoadAllPromotedApps);
        // The counts are the numbers of entries this seeding is expected to write: promoted apps
        // under this app's key, and app keys under the apps node.
        assertEquals(14, remote("com_draritro_appsinnotification/promotedapps", "KEY_APP_DOMAIN").size());
        assertTrue(remote("com_draritro_appshortcutmaker/promotedapps", "KEY_APP_DOMAIN")
                .contains("com_draritro_claro: com.draritro.claro"));
        assertEquals(15, remote("", "config").size());

        click(R.id.btnCallService);
        Intent service = shadowOf(context).getNextStartedService();
        assertEquals(DBManageService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(DBManageService.class, service).create().startCommand(0, 1);
        // The same stop polling as the sync tests, but it fails with a message once 60 s pass
        // instead of waiting on.
        for (long end = System.currentTimeMillis() + 60000; shadowOf(context).getNextStoppedService() == null; ) {
            assertTrue("sync finished", System.currentTimeMillis() < end);
            Thread.sleep(5);
        }

        // The TreeSet sorts the "domain name" strings, so first() is the alphabetically smallest
        // domain.
        TreeSet<String> local = new TreeSet<String>();
        for (AppMaster app : AppMaster.getAllBhanuApps(context)) {
            local.add(app.getKEY_APP_DOMAIN() + " " + app.getKEY_NAME());
        }
        assertEquals(14, local.size());
        assertEquals("com.draritro.abcdforkids Abcdforkids", local.first());
        assertTrue(local.contains("com.draritro.claro Claro"));
    }

    @Test
    public void promotionButtonsWriteTheirConfigsAndLists() {
        // Each promotion button writes entries for fixed app keys; configs reads them back ordered
        // by confignumber as "flag description".
        click(R.id.btnOneAppPromotion);
        assertEquals("[promoteonlyapps com.draritro.anytextwidget~com.draritro.appshortcutmaker]",
                configs("com_draritro_claro").toString());
        click(R.id.btnRemoveOneAppPromotion);
        assertEquals("[removeonlypromotion ]", configs("com_draritro_volumescheduler").toString());
        // Counts every app key under the apps node after these two clicks.
        assertEquals(6, remote("", "config").size());

        click(R.id.btnAdvertiseOnlyNewApps);
        assertEquals(15, remote("com_draritro_torch/promotedapps", "KEY_NAME").size());
        assertEquals("[recreateapps clear all apps and recreate them from firebase db]", configs("com_draritro_torch").toString());

        // Adding a promotion app puts Torch in Claro's promoted list and brings Claro to three
        // entries; it opens no screen, so nextTarget is null.
        click(R.id.btnAddNewPromotionApp);
        List<String> claro = remote("com_draritro_claro/promotedapps", "KEY_APP_DOMAIN");
        assertEquals("[com_draritro_torch: com.draritro.torch]", claro.toString());
        assertEquals(3, configs("com_draritro_claro").size());
        assertNull(nextTarget());
    }

    private static List<String> configs(String appKey) {
        List<String> configs = new ArrayList<String>();
        // Ordering by confignumber makes the list follow entry numbers rather than push keys.
        FirebaseDatabase.getInstance().getReference("bhanuapps/apps/" + appKey + "/config").orderByChild("confignumber").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                for (DataSnapshot child : snapshot.getChildren()) {
                    Config config = child.getValue(Config.class);
                    configs.add(config.configflag + " " + config.configdescription);
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        return configs;
    }
}
