package com.draritro.appsinnotification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;

/**
 * Creating an instance registers the channel as a side effect.
 */
public class NotificationUtils extends ContextWrapper {

  private static NotificationManager mManager;
  public static final String ANDROID_CHANNEL_ID = "com.draritro.appsinnotification.TUFFS";
  public static final String ANDROID_CHANNEL_NAME = "TUFFS NOTIFICATION CHANNEL";

  public NotificationUtils(Context base) {
    super(base);
    createChannels();
  }

  /**
   * Notification channels exist only from API 26 (O), so on older versions this does nothing. For
   * a channel that already exists, the system keeps its lockscreen, light, sound and badge
   * settings.
   */
  public static void createChannels() {
    // create android channel
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
      NotificationChannel androidChannel = new NotificationChannel(ANDROID_CHANNEL_ID,
          ANDROID_CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
      // Sets whether notifications posted to this channel should display notification lights
      androidChannel.enableLights(false);
      // Sets whether notifications posted to this channel appear on the lockscreen or not
      if (myApplication.mysettings.getBoolean("hidefromlockscreen", true)) {
        // A missing preference counts as hidden, so the default visibility is secret.
        androidChannel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
      } else {
        androidChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
      }

      androidChannel.setShowBadge(false);
      // A null sound makes the channel silent.
      androidChannel.setSound(null, null);
      getManager().createNotificationChannel(androidChannel);
    }
  }

  /**
   * The manager is cached in a static field. It is fetched through the application context, not
   * this wrapper's base context.
   */
  public static NotificationManager getManager() {
    if (mManager == null) {
      mManager = (NotificationManager) myApplication.mContext.getSystemService(
          Context.NOTIFICATION_SERVICE);
    }
    return mManager;
  }
}
