/*
 * Acts only on the boot-completed broadcast and starts startNotificationService from it, choosing
 * the start call by Android version.
 */
package com.draritro.appsinnotification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * At boot, starts startNotificationService, which rebuilds the notification rows.
 */
public class BootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) return;
        Intent service = new Intent(context, startNotificationService.class);
        // From Android 8.0 (API 26) an app in the background may not use startService, so the
        // service is started as a foreground service, which then has to call startForeground
        // promptly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(service);
        } else {
            context.startService(service);
        }
    }
}
