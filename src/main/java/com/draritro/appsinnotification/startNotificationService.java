/*
 * Runs once after being started to rebuild two notification layouts through
 * HomeFragment.setupNotification, then stops itself. onStartCommand first puts the service in the
 * foreground on API 26 and later, then hands the start intent to a BootNotifier thread. That
 * thread builds the notifications only if the unlock check passes and the STARTONREBOOT and
 * isAppON settings allow it. It then stops the service with the same intent.
 */
package com.draritro.appsinnotification;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.IBinder;
import android.preference.PreferenceManager;

public class startNotificationService extends Service {
    /**
     * Cleared by onDestroy; the worker checks it only before its single pass.
     */
    private boolean running = true;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.running = false;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            final int NOTIFICATION_ID = 88851;
            final String NOTIFICATION_CHANNEL_ID = "com.draritro.appsinnotification.TUFFS";
            Notification notification = new Notification.Builder(this, NOTIFICATION_CHANNEL_ID)
                    .setContentTitle("")
                    .setContentText("")
                    .build();
            startForeground(NOTIFICATION_ID, notification);
        }
        this.running=true;
        Thread thread = new Thread(new BootNotifier(intent));
        thread.start();
        // START_NOT_STICKY means the system does not recreate the service if it is killed before
        // finishing.
        return START_NOT_STICKY;
    }
    private class BootNotifier implements Runnable {
        Intent intent;
        BootNotifier(Intent intent) {
            this.intent=intent;
        }


        public void showNotificationLayouts(Context context, Intent intent) {
            SharedPreferences prefs= PreferenceManager.getDefaultSharedPreferences(context);
            boolean isOnReboot = prefs.getBoolean("STARTONREBOOT", false);
            // STARTONREBOOT defaults to false and isAppON to true, so nothing is shown until the
            // reboot option is turned on.
            if (myApplication.isRealUnlock() && isOnReboot && prefs.getBoolean("isAppON", true)) {
                HomeFragment.setupNotification(context,"notification_layout");
                HomeFragment.setupNotification(context,"notification_second_layout");
            }
        }




        @Override
        public void run() {
            try {
                while (running) {
                    showNotificationLayouts(getApplicationContext(),this.intent);
                    // The loop body runs at most once because running is cleared after the first
                    // pass.
                    running = false;
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            finally {
                // The finally block stops the service even when setup throws or the loop body
                // never ran.
                getApplicationContext().stopService(this.intent);

            }
        }
    }
}
