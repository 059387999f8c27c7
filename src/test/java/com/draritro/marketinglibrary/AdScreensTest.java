/*
 * Checks the marketing library's ad screens against apps stored locally. Each screen must show the
 * stored or pinned apps, its store and close buttons must act, an empty store must not crash it,
 * and list rows must animate only once. setUp gives the library's static helper a fresh calling
 * activity, a cleared exit flag and the default preferences, because the screens read that shared
 * static state. Clicks are checked through nextTarget in the order the test causes them.
 */
package com.draritro.marketinglibrary;

import static com.draritro.marketinglibrary.TestApps.nextTarget;
import static com.draritro.marketinglibrary.TestApps.store;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static com.draritro.marketinglibrary.TestApps.next;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.draritro.marketinglibrary.activity.BannerScrollActivity;
import com.draritro.marketinglibrary.activity.BhanuFamilyActivity;
import com.draritro.marketinglibrary.activity.BigAdsNextActivity;
import com.draritro.marketinglibrary.activity.ListAdsActivity;
import com.draritro.marketinglibrary.activity.MarketingActivity;
import com.draritro.marketinglibrary.activity.ViewPagerAdsActivity;
import com.draritro.marketinglibrary.activity.aboutAppActivity;
import com.draritro.marketinglibrary.Widgets.recycleranimator.adapter.AlphaAnimatorAdapter;
import com.draritro.marketinglibrary.data.AppMaster;
import com.daimajia.slider.library.SliderLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdScreensTest {
    private final Application context = RuntimeEnvironment.getApplication();
    /**
     * The test application's default preferences; the same instance is handed to the helper, so
     * values written here are what the screens read.
     */
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

    @Before
    public void setUp() {
        // A plain activity serves as the screen that opened the ad, so a test can check whether
        // leaving the ad also finishes it.
        MarketingHelper.mActivity = Robolectric.buildActivity(Activity.class).setup().get();
        // Resetting the static flag keeps one test's exit click from carrying into the next.
        MarketingHelper.isExitClicked = false;
        MarketingHelper.mysettings = prefs;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void closes(Activity activity) {
        // The close image must finish the ad screen.
        activity.findViewById(R.id.imgClose).performClick();
        assertTrue(activity.isFinishing());
    }

    /** The row at a position of a screen's list, laid out and bound. */
    private static View row(RecyclerView list, int position) {
        // RecyclerView binds rows only during layout, so the list is measured and laid out at
        // 480x4000 pixels before the holder is looked up. That height fits every row these tests
        // store; a position that did not fit would give a null holder and throw here.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void fullScreenAdShowsAPromotedAppAndItsButtonsAct() {
        store("Torch");
        Activity ad = Robolectric.buildActivity(MarketingActivity.class).setup().get();
        assertEquals("Torch", text(ad, R.id.txtAppTitle));
        assertEquals("Torch does things", text(ad, R.id.txtAppSubTitle));
        // The install button must open the store page for the app's domain.
        ad.findViewById(R.id.btnInstall).performClick();
        assertEquals("market://details?id=com.example.torch", nextTarget());
        closes(ad);
    }

    @Test
    public void adsShowOnlyThePinnedAppsWhilePromoteOnlyAppsIsSet() {
        store("Torch");
        store("Clock");
        // The pinned list is domains joined by "~". No app is stored for com.example.none, so only
        // Clock can show, and five rounds keep a random pick from passing by luck.
        prefs.edit().putString("promoteonlyapps", "com.example.none~com.example.clock").commit();
        for (int i = 0; i < 5; i++) {
            assertEquals("Clock", text(Robolectric.buildActivity(MarketingActivity.class).setup().get(), R.id.txtAppTitle));
            assertEquals("Clock", text(Robolectric.buildActivity(BannerScrollActivity.class).setup().get(), R.id.txtAppTitle));
        }
    }

    @Test
    public void bannerScreenShowsAnAppWithItsSlidesAndItsButtonsAct() {
        // The app is built by hand rather than through store(...) so it has a long description and
        // a second header slide whose title the slider shows.
        AppMaster torch = new AppMaster();
        torch.setKEY_NAME("Torch");
        torch.setKEY_APP_DOMAIN("com.example.torch");
        torch.setKEY_LONG_DESCRIPTION("Torch in detail");
        torch.setKEY_HEADER_URL_2("file:///none/torch.png");
        torch.setKEY_HEADER_URL_2_TITLE("Bright light");
        AppMaster.addApp(torch, context);
        Activity ad = Robolectric.buildActivity(BannerScrollActivity.class).setup().get();
        assertEquals("Torch", text(ad, R.id.txtAppTitle));
        assertEquals("Torch in detail", text(ad, R.id.txtSortDescription));
        SliderLayout slider = ad.findViewById(R.id.slider);
        assertEquals("Bright light", slider.getCurrentSlider().getDescription());
        ad.findViewById(R.id.viewPlaystore).performClick();
        assertEquals("market://details?id=com.example.torch", nextTarget());
        closes(ad);

        // The follow-on screen must show the same app's long description.
        Activity next = Robolectric.buildActivity(BigAdsNextActivity.class).setup().get();
        assertEquals("Torch in detail", text(next, R.id.txtSortDescription));
    }

    @Test
    public void listAdShowsEveryStoredAppAndItsButtonsAct() {
        store("Torch");
        store("Clock");
        Activity ad = Robolectric.buildActivity(ListAdsActivity.class).setup().get();
        RecyclerView list = ad.findViewById(R.id.viewAppList);
        // Every stored app gets one row in the order stored, so position 1 holds Clock.
        assertEquals(2, list.getAdapter().getItemCount());
        View clock = row(list, 1);
        assertEquals("Clock", ((TextView) clock.findViewById(R.id.txtItemAppName)).getText().toString());
        clock.findViewById(R.id.imgItemInstall).performClick();
        assertEquals("market://details?id=com.example.clock", nextTarget());
        closes(ad);
    }

    @Test
    public void familyScreenListsTheAppsBetweenSlidesAndFooterAndItsMenuActs() {
        // Torch gets four header URLs so the family screen has slides to show; Clock gets none.
        AppMaster lit = new AppMaster();
        lit.setKEY_NAME("Torch");
        lit.setKEY_APP_DOMAIN("com.example.torch");
        lit.setKEY_HEADER_URL_1("file:///none/torch.png");
        lit.setKEY_HEADER_URL_2("file:///none/torch.png");
        lit.setKEY_HEADER_URL_3("file:///none/torch.png");
        lit.setKEY_HEADER_URL_4("file:///none/torch.png");
        AppMaster.addApp(lit, context);
        store("Clock");
        Activity family = Robolectric.buildActivity(BhanuFamilyActivity.class).setup().get();
        RecyclerView list = family.findViewById(R.id.recyclerview);
        // Four rows are expected: the slider at 0, Torch at 1, Clock at 2 and the footer at 3,
        // which the later lookups rely on.
        assertEquals(4, list.getAdapter().getItemCount());
        SliderLayout slides = row(list, 0).findViewById(R.id.slider);
        assertEquals("file:///none/torch.png", slides.getCurrentSlider().getUrl());
        // Slide 1 must be Clock, with a title but no image URL.
        slides.setCurrentPosition(1);
        assertEquals("Clock", slides.getCurrentSlider().getDescription());
        assertNull(slides.getCurrentSlider().getUrl());
        View torch = row(list, 1);
        assertEquals("Torch", ((TextView) torch.findViewById(R.id.txtItemAppName)).getText().toString());
        torch.findViewById(R.id.imgItemInstall).performClick();
        assertEquals("market://details?id=com.example.torch", nextTarget());
        row(list, 3).findViewById(R.id.txtWebsiteLink).performClick();
        assertEquals("http://www.developer.example", nextTarget());

        family.onOptionsItemSelected(new RoboMenuItem(R.id.menu_about));
        assertEquals(aboutAppActivity.class.getName(), nextTarget());
        family.onOptionsItemSelected(new RoboMenuItem(R.id.menu_email));
        // The email item's started intent wraps the email intent as EXTRA_INTENT, and that wrapped
        // intent carries the message/rfc822 type.
        assertEquals("message/rfc822", ((Intent) next().getParcelableExtra(Intent.EXTRA_INTENT)).getType());
        // The home item must finish the screen.
        family.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(family.isFinishing());
    }

    @Test
    public void cardPagerShowsThePromotedAppsAndItsButtonsAct() {
        store("Torch");
        store("Clock");
        Activity ad = Robolectric.buildActivity(ViewPagerAdsActivity.class).setup().get();
        ViewPager pager = ad.findViewById(R.id.viewPager);
        assertEquals(2, pager.getAdapter().getCount());
        // The test does not fix which card comes first, so the expected link is built from the
        // shown name; for example, "Clock" gives com.example.clock.
        View card = pager.getChildAt(0);
        String name = ((TextView) card.findViewById(R.id.txtAppName)).getText().toString();
        card.findViewById(R.id.btnInstall).performClick();
        assertEquals("market://details?id=com.example." + name.toLowerCase(), nextTarget());
        closes(ad);
    }

    @Test
    public void anEmptyStoreShowsEveryAdScreenWithoutCrashing() {
        for (Class<? extends Activity> screen : new Class[]{MarketingActivity.class, BannerScrollActivity.class,
                BigAdsNextActivity.class, ListAdsActivity.class, BhanuFamilyActivity.class, ViewPagerAdsActivity.class}) {
            // Each screen runs setup, pause and stop with nothing stored; it must neither crash
            // nor finish itself.
            Activity ad = Robolectric.buildActivity(screen).setup().pause().stop().get();
            assertFalse(ad.isFinishing());
        }
    }

    @Test
    public void leavingAnAdScreenAfterExitWasClickedAlsoFinishesTheCallingScreen() {
        // With the exit flag set, stopping an ad screen must also finish the helper's calling
        // activity.
        MarketingHelper.isExitClicked = true;
        Robolectric.buildActivity(MarketingActivity.class).setup().pause().stop();
        assertTrue(MarketingHelper.mActivity.isFinishing());
    }

    @Test
    public void listRowsAnimateOnlyTheFirstTimeTheyAppear() {
        store("Torch");
        RecyclerView list = Robolectric.buildActivity(ListAdsActivity.class).setup().get().findViewById(R.id.viewAppList);
        // The wrapper is built around the list's own adapter, so its first bind of a row starts a
        // fade from alpha 0.
        AlphaAnimatorAdapter adapter = new AlphaAnimatorAdapter(list.getAdapter(), list);
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(list, 0);
        adapter.onBindViewHolder(row, 0);
        assertEquals(0f, row.itemView.getAlpha(), 0f);
        // Moving the main looper's clock on by one second lets the fade reach full opacity. A
        // second bind of the same position then leaves the alpha at 1, so the animation does not
        // start again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1f, row.itemView.getAlpha(), 0f);
        adapter.onBindViewHolder(row, 0);
        assertEquals(1f, row.itemView.getAlpha(), 0f);
    }
}
