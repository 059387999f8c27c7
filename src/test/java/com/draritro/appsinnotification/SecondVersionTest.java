/*
 * Opens SettingsFragment in a GuillotineActivity and checks that tapping imgAd1 starts a market
 * details view for one fixed package.
 */
package com.draritro.appsinnotification;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Branches that only the second version of the screens holds, run through its own classes. */
@RunWith(RobolectricTestRunner.class)
public class SecondVersionTest {

    @Test
    public void settingsFragmentAdImageOpensItsStorePage() {
        GuillotineActivity activity = Robolectric.buildActivity(GuillotineActivity.class).setup().get();
        SettingsFragment fragment = new SettingsFragment();
        GuillotineActivity.changeFragment(fragment, activity);
        // Idling runs the fragment transaction so getView is set. Clearing drops activities
        // started during setup, so the next started activity is the one the click starts.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        fragment.getView().findViewById(R.id.imgAd1).performClick();

        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.greatapps.appssalesfree", store.getData().toString());
    }
}
