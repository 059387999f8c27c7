package com.draritro.appsinnotification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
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
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        fragment.getView().findViewById(R.id.imgAd1).performClick();

        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.greatapps.appssalesfree", store.getData().toString());
    }

    @Test
    public void notificationSettingsFragmentPostsOngoingRowOnTheAppChannel() {
        Context context = RuntimeEnvironment.getApplication();
        myApplication.mysettings.edit().putInt("APPSPERROW", 1).putString("img1Not_appselected", "Add New").commit();

        NotificationSettingsFragment.updateNotificationLayout(context, "notification_layout");

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification row = shadowOf(manager).getNotification(NotificationSettingsFragment.notificationIdMain);
        assertEquals(NotificationUtils.ANDROID_CHANNEL_ID, row.getChannelId());
        assertTrue((row.flags & Notification.FLAG_ONGOING_EVENT) != 0);
    }
}
