/*
 * Decides on each app launch whether to ask the user for a rating. It keeps the launch count, the
 * first-launch time and the number of prompt attempts in the default shared preferences.
 * app_launched counts the launch and checks these against the thresholds; when they pass, it
 * records an attempt and calls showRateDialog. showRateDialog opens the rating popup through
 * MarketingHelper unless the stored rate-clicked flag is set.
 */
package com.draritro.marketinglibrary;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;

public class AppRater {
    private final static int DAYS_UNTIL_PROMPT = 0;// Min number of days
    private final static int LAUNCHES_UNTIL_PROMPT = 6;// Min number of launches
    private final static int LAUNCHES_UNTIL_PROMPT_SECONDTIME = 6;
    private String KEY_TOTAL_RATING_ASKED = "totalattempts";
    public static void app_launched(Context mContext) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        if (prefs.getBoolean("dontshowagain", false)) { return ; }
        int ratingAttempts = prefs.getInt("totalattempts", 0 );
        // Once more than four attempts are stored, nothing is counted any more, so at most five
        // prompts are recorded.
        if (ratingAttempts > 4 ){return;}
        SharedPreferences.Editor editor = prefs.edit();
        // Increment launch counter
        long launch_count = prefs.getLong("launch_count", 0) + 1;
        editor.putLong("launch_count", launch_count);
        // Get date of first launch
        Long date_firstLaunch = prefs.getLong("date_firstlaunch", 0);
        if (date_firstLaunch == 0) {
            date_firstLaunch = System.currentTimeMillis();
            editor.putLong("date_firstlaunch", date_firstLaunch);
        }
        // Wait at least n days before opening
        if (launch_count >= LAUNCHES_UNTIL_PROMPT) {
            if (System.currentTimeMillis() >= date_firstLaunch + (DAYS_UNTIL_PROMPT * 24 * 60 * 60 * 1000)) {
                    boolean isSecondTime = prefs.getBoolean("isSecondTime",false);
                    if(isSecondTime){
                        // The second-time wait is 6 days from the first launch: 6 * 24 * 60 * 60 *
                        // 1000 = 518,400,000 ms, which still fits in int arithmetic.
                        if(System.currentTimeMillis() >= date_firstLaunch + (LAUNCHES_UNTIL_PROMPT_SECONDTIME * 24 * 60 * 60 * 1000)) {
                            ratingAttempts = prefs.getInt("totalattempts", 0);
                            // The attempt count goes through its own editor and is committed
                            // before the popup opens, apart from the launch data that is committed
                            // at the end.
                            prefs.edit().putInt("totalattempts",(ratingAttempts+1)).commit();
                            showRateDialog(mContext, editor);
                        }
                    }
                    else {
                        ratingAttempts = prefs.getInt("totalattempts", 0);
                        prefs.edit().putInt("totalattempts",(ratingAttempts+1)).commit();
                        showRateDialog(mContext, editor);
                    }
            }
        }
        // Commits the launch counter, and on the first launch the first-launch time, whether or
        // not a prompt was shown.
        editor.commit();
    }
    public static boolean isNetworkAvailable(Context mContext)
    {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
    public static void showRateDialog(Context mContext,final SharedPreferences.Editor editor ) {
        // Reads MarketingHelper's static settings, so a MarketingHelper instance must have been
        // created first; the popup also needs the static activity to be set.
        if(MarketingHelper.mysettings.getBoolean("isRateclicked",false)){return;}
        MarketingHelper.showRatingPopupActivity();
        return;
    }
}
