/*
 * Robolectric tests that call MarketingHelper's launchers and check what each one started, popping
 * recorded activity starts one at a time through TestApps.next and nextTarget, so every assertion
 * follows the order of the calls before it. setUp clears the remote branch, reassigns the helper's
 * static activity and exit flag, and builds a helper over the default preferences. Tests that need
 * promoted apps store them in the local list first. Prompt counters are checked only by which call
 * starts a screen.
 */
package com.draritro.marketinglibrary;

import static com.draritro.marketinglibrary.TestApps.next;
import static com.draritro.marketinglibrary.TestApps.nextTarget;
import static com.draritro.marketinglibrary.TestApps.store;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.draritro.marketinglibrary.activity.BannerScrollActivity;
import com.draritro.marketinglibrary.activity.BhanuFamilyActivity;
import com.draritro.marketinglibrary.activity.InviteFriendsActivity;
import com.draritro.marketinglibrary.activity.ListAdsActivity;
import com.draritro.marketinglibrary.activity.ManagerActivity;
import com.draritro.marketinglibrary.activity.MarketingActivity;
import com.draritro.marketinglibrary.activity.RatingPopupActivity;
import com.draritro.marketinglibrary.activity.ViewPagerAdsActivity;
import com.draritro.marketinglibrary.activity.aboutAppActivity;
import com.draritro.marketinglibrary.data.AppCrashReports;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MarketingHelperTest {
    private static final String STORE_PAGE = "market://details?id=com.draritro.appsinnotification";
    private static final String MORE_APPS = "market://search?q=pub:Example Developer";
    private final Application context = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
    private MarketingHelper helper;

    @Before
    public void setUp() {
        // Clears the remote branch so the crash report read-back finds only children its own test
        // wrote.
        TestApps.emptyRemoteDatabase();
        // mActivity and isExitClicked are static, so they are set afresh here instead of keeping
        // what an earlier test left.
        MarketingHelper.mActivity = Robolectric.buildActivity(Activity.class).setup().get();
        MarketingHelper.isExitClicked = false;
        helper = new MarketingHelper(context, prefs);
    }

    @Test
    public void storeAndUrlLaunchersOpenTheirPages() {
        // Each launcher starts one intent and nextTarget pops it, so the asserts pair with the
        // calls in order; launchMarketForAD builds the details page from the package it is given.
        MarketingHelper.launchMarket();
        assertEquals(STORE_PAGE, nextTarget());
        MarketingHelper.launchMarketForMoreApps();
        assertEquals(MORE_APPS, nextTarget());
        helper.launchMarketForAD("com.example.torch");
        assertEquals("market://details?id=com.example.torch", nextTarget());
        MarketingHelper.launchURL("http://www.developer.example");
        assertEquals("http://www.developer.example", nextTarget());
    }

    @Test
    public void withoutAStoreAppTheLaunchersToastInstead() {
        // With activity checks on, Robolectric throws ActivityNotFoundException for an intent
        // nothing resolves, and none of these do, so each launcher falls back to a toast.
        shadowOf(context).checkActivities(true);
        MarketingHelper.launchMarket();
        assertEquals(context.getString(R.string.txt_MarketNA), ShadowToast.getTextOfLatestToast());
        helper.launchMarketForAD("com.example.torch");
        MarketingHelper.sendSuggestion();
        assertEquals(context.getString(R.string.txt_EMailNA), ShadowToast.getTextOfLatestToast());
        // Three toasts, one per call: launchMarketForAD also shows one, though only the first and
        // last texts are checked.
        assertEquals(3, ShadowToast.shownToastCount());
    }

    @Test
    public void suggestionMailAndShareGoThroughTheChooser() {
        MarketingHelper.sendSuggestion();
        // Mail and share are wrapped in a chooser, so the extras are read from the intent inside
        // EXTRA_INTENT; next is used instead of nextTarget to keep them.
        Intent mail = next().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("support@appdeveloper.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("Suggestion for Apps in Notification", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        helper.shareByIntent();
        Intent share = next().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://play.google.com/store/apps/details?id=com.draritro.appsinnotification",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aboutScreenShowsNameVersionSiteAndMail() {
        MarketingHelper.showAboutActivity();
        // The about screen is built from the very intent the helper started, so whatever that
        // intent carries reaches it.
        Activity about = Robolectric.buildActivity(aboutAppActivity.class, next()).setup().get();
        assertEquals("Apps in Notification", ((TextView) about.findViewById(R.id.txtAppName)).getText().toString());
        assertEquals("Version 1.0", ((TextView) about.findViewById(R.id.txtVersion)).getText().toString());
        assertEquals("www.developer.example", ((TextView) about.findViewById(R.id.txtWebsiteLink)).getText().toString());
        assertEquals("developer@mail.example", ((TextView) about.findViewById(R.id.txtEmail)).getText().toString());
    }

    @Test
    public void familyScreenOpensOnceAppsAreStoredElseTheStoreSearch() {
        MarketingHelper.showBhanuFamilyActivity();
        assertEquals(MORE_APPS, nextTarget());
        store("Torch");
        // The new helper is discarded; only what its constructor does once the app is stored can
        // change the next call's result.
        new MarketingHelper(context, prefs);
        MarketingHelper.showBhanuFamilyActivity();
        assertEquals(BhanuFamilyActivity.class.getName(), nextTarget());
    }

    /**
     * Runs ask the given number of times, popping any start right after each call, and packs the
     * indices of the calls that opened the invite screen into decimal pairs: starts on calls 16
     * and 33 give 16*100+33 = 1633, and no start gives 0. Any other started screen fails the
     * assert, and the packing only holds for fewer than 100 calls.
     */
    private int invitesShown(Runnable ask, int calls) {
        int shown = 0;
        for (int i = 1; i <= calls; i++) {
            ask.run();
            String target = nextTarget();
            if (target != null) {
                assertEquals(InviteFriendsActivity.class.getName(), target);
                shown = shown * 100 + i;
            }
        }
        return shown;
    }

    @Test
    public void inviteCountersShowTheInviteOnTheirCall() {
        // The first-time counter opens the invite on the eleventh call only; the regular counter,
        // run next on the same helper, opens it on calls 16 and 33 out of 40.
        assertEquals(11, invitesShown(helper::askForInviteFirstTime, 30));
        assertEquals(16 * 100 + 33, invitesShown(helper::askForInvite, 40));

        helper.showInviteFriendsActivity();
        Activity invite = Robolectric.buildActivity(InviteFriendsActivity.class, next()).setup().get();
        // Invite builds a chooser share with the store link and finishes the screen in the same
        // click.
        invite.findViewById(R.id.btnInvite).performClick();
        Intent share = next().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Try this app: https://play.google.com/store/apps/details?id=com.draritro.appsinnotification",
                share.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(invite.isFinishing());
    }

    @Test
    public void ratingPopupComesOnTheSixthLaunchAndRateNowOpensTheStore() {
        for (int i = 0; i < 5; i++) MarketingHelper.askForRating();
        assertNull(next());
        MarketingHelper.askForRating();
        Intent popup = next();
        assertEquals(RatingPopupActivity.class.getName(), popup.getComponent().getClassName());

        // The same popup intent builds two separate screens, one per button; Later only finishes
        // and starts nothing.
        Activity later = Robolectric.buildActivity(RatingPopupActivity.class, popup).setup().get();
        later.findViewById(R.id.btnLater).performClick();
        assertTrue(later.isFinishing());
        assertNull(next());

        Activity rate = Robolectric.buildActivity(RatingPopupActivity.class, popup).setup().get();
        // Rate Now opens the store page and records isRateclicked, after which the next
        // askForRating call starts nothing even though it is past the sixth.
        rate.findViewById(R.id.btnRateNow).performClick();
        assertEquals(STORE_PAGE, nextTarget());
        assertTrue(prefs.getBoolean("isRateclicked", false));
        MarketingHelper.askForRating();
        assertNull(next());
    }

    @Test
    public void adLaunchersOpenTheirScreens() {
        helper.ShowFullScreenAds();
        assertEquals(MarketingActivity.class.getName(), nextTarget());
        helper.showAllAppsListActivity();
        assertEquals(ListAdsActivity.class.getName(), nextTarget());
        helper.showMainActivity();
        assertEquals(ManagerActivity.class.getName(), nextTarget());

        // With no stored app the random ad starts nothing; once one is stored, each of 20 calls
        // must start one of the five ad screens, which checks the set of choices but not how
        // evenly they are drawn.
        helper.showRandomAds();
        assertNull(next());
        store("Torch");
        List<String> adScreens = Arrays.asList(BannerScrollActivity.class.getName(), MarketingActivity.class.getName(),
                ListAdsActivity.class.getName(), ViewPagerAdsActivity.class.getName(), BhanuFamilyActivity.class.getName());
        for (int i = 0; i < 20; i++) {
            helper.showRandomAds();
            assertTrue(adScreens.contains(nextTarget()));
        }
    }

    @Test
    public void crashReportIsWrittenUnderTheAppsKey() {
        AppCrashReports report = new AppCrashReports();
        report.crashtitle = "NullPointerException";
        MarketingHelper.createCrashReport(report, "com.draritro.appsinnotification");
        // The crash path uses the package with its dots turned into underscores, as database keys
        // cannot contain dots.
        FirebaseDatabase.getInstance().getReference("bhanuapps/apps/com_draritro_appsinnotification/crashreports").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                for (DataSnapshot child : snapshot.getChildren()) {
                    assertEquals("NullPointerException", child.getValue(AppCrashReports.class).crashtitle);
                    report.crashtitle = null;
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        // Passes only if onDataChange ran before addListenerForSingleValueEvent returned and
        // cleared the title on a matching child; an empty branch or onCancelled leaves it set.
        assertNull("report read back", report.crashtitle);
    }

    @Test
    public void promotedAppQueriesReturnTheStoredApps() {
        assertNull(helper.getPromotedRandomApp());
        assertFalse(helper.isAdsInserted());
        // Read with a default of true, so false shows the key has been written as false by this
        // point rather than being absent.
        assertFalse(prefs.getBoolean("adsinserted", true));
        store("Torch");
        store("Clock");
        assertNotNull(helper.getPromotedRandomApp());
        assertEquals(2, helper.getRandomApps().size());
        // Called for its side effect: with two apps stored it writes the flag as true, which is
        // checked in the preferences before the method's own answer.
        helper.isAdsInserted();
        assertTrue(prefs.getBoolean("adsinserted", false));
        assertTrue(helper.isAdsInserted());
    }
}
