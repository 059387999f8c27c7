/*
 * Checks whether certain other packages are installed and, for one of them, grants a stored unlock
 * in myApplication.mysettings. Each check walks every installed package and compares names
 * case-insensitively. The grant method runs the first check, then reads and writes flags and shows
 * a dialog only on the first grant.
 */
package com.draritro.appsinnotification;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.Calendar;
import java.util.List;

public class AppturboUnlockTools {

  /**
   * Once this is set, each later grant call rewrites both unlock flags with no month check.
   */
  public static final String KEY_UNLOCKED_FOR_APPGRATUTIA = "alreadyunlockedforappgratutia";

  public static boolean isAppGrautatiaUnlockable(final Context context) {
    PackageManager pm = context.getPackageManager();
    @SuppressLint("WrongConstant")
    List<PackageInfo> packages = pm.getInstalledPackages(0);
    for (PackageInfo packageInfo : packages) {
      // Returns on the first match, so a matching package name ends the scan early.
      if (packageInfo.packageName.equalsIgnoreCase("com.devappers.appgratuitaV2")) return true;
    }
    return false;
  }

  public static boolean isAppturboUnlockable(final Context context) {
    PackageManager pm = context.getPackageManager();
    @SuppressLint("WrongConstant")
    List<PackageInfo> packages = pm.getInstalledPackages(0);
    for (PackageInfo packageInfo : packages) {
      if (packageInfo.packageName.equalsIgnoreCase("com.appturbo.appturboCA2015") || packageInfo.packageName.equalsIgnoreCase("com.appturbo.appoftheday2015")) return true;
    }
    return false;
  }

  public static void makeFreeForAppGrautatia(final Activity activity) {

    if (isAppGrautatiaUnlockable(activity)) {

      // An earlier grant makes the unlock hold for as long as the package stays installed, with no
      // dialog shown again.
      if (myApplication.mysettings.getBoolean(KEY_UNLOCKED_FOR_APPGRATUTIA, false)) {
        myApplication.mysettings.edit().putBoolean("isappunlocked", true).commit();
        myApplication.mysettings.edit().putBoolean("itsrealunlock", true).commit();
      } else {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        // Calendar.MONTH is zero-based. A call on a day in April reads 3, equal to APRIL, and
        // grants the unlock. A call in June stores nothing, so no grant happens until a later
        // April or May.
        if (calendar.get(Calendar.MONTH) == Calendar.MAY || calendar.get(Calendar.MONTH) == Calendar.APRIL) {
          // Each put is committed on its own and synchronously before the next one.
          myApplication.mysettings.edit().putBoolean(KEY_UNLOCKED_FOR_APPGRATUTIA, true).commit();
          myApplication.mysettings.edit().putBoolean("isappunlocked", true).commit();
          myApplication.mysettings.edit().putBoolean("itsrealunlock", true).commit();

          AlertDialog alertDialog = new AlertDialog.Builder(
              activity).create();
          alertDialog.setTitle(activity.getString(R.string.app_name));
          alertDialog.setMessage("Congrats! You have unlocked the app, thanks to AppGratuita.");
          alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
              new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                  dialog.dismiss();
                }
              });
          alertDialog.show();
        }
      }
    }
  }
}
