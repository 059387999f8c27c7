/*
 * Gives the host app one entry point to its marketing features: rating and invite prompts, store
 * and email links, sharing, crash reports, and screens that show promoted apps. Static members
 * share mActivity and mysettings. The static launchers work only after the caller sets mActivity,
 * which this class never assigns, and after an instance has stored the settings. Creating an
 * instance starts DBManageService to pull remote configuration, and it records in
 * isMarketingDatabaseInitialized whether the local app store has entries. Instance methods start
 * activities from mContext with FLAG_ACTIVITY_NEW_TASK, so they work from a context that is not an
 * activity.
 */
package com.draritro.marketinglibrary;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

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
import com.draritro.marketinglibrary.data.AppMaster;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.util.List;
import java.util.Random;

public class MarketingHelper {
    Context mContext;
    String mPackageName = "";
    public static Activity mActivity;
    public static boolean isExitClicked = false;
    public static  SharedPreferences mysettings;
    public MarketingHelper(Context context,SharedPreferences settings){
        this.mContext = context;
        this.mPackageName = this.mContext.getPackageName();
        // Assigns the static settings shared by every instance and static method; the last
        // instance constructed wins.
        this.mysettings = settings;
        runServiceToUpdateCheck();
        if(!mysettings.getBoolean("isMarketingDatabaseInitialized",false))
        {
            mysettings.edit().putString("currentPackageName",mContext.getPackageName()).commit();
        }
        // The flag ends up true exactly when at least one app is stored locally. This overrides
        // any value the service's MainConfig reader may have written.
        if(AppMaster.getAllBhanuAppsCount(mContext) == 0){
            mysettings.edit().putBoolean("isMarketingDatabaseInitialized",false).commit();
        }
        else{
            mysettings.edit().putBoolean("isMarketingDatabaseInitialized",true).commit();
        }
    }
    public static void launchMarketForMoreApps(){
        Uri uri = Uri.parse("market://search?q=pub:Example Developer");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            // On a device with no app that handles market URIs, the failure is shown as a toast
            // instead of being thrown.
            mActivity.startActivity(intent);
        } catch (ActivityNotFoundException anf) {
            Toast.makeText(mActivity, mActivity.getString(R.string.txt_MarketNA),
                    Toast.LENGTH_LONG).show();
        }
    }
    public static void launchURL(String strURL){
        Intent browse = new Intent(Intent.ACTION_VIEW);
        browse.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        browse.setData(Uri.parse(strURL));
        // An ActivityNotFoundException from this call reaches the caller.
        mActivity.startActivity(browse);
    }
    public static void sendSuggestion(){
        Intent email = new Intent(Intent.ACTION_SEND);
        // The message/rfc822 type limits the chooser to apps that send email.
        email.setType("message/rfc822");
        email.putExtra(Intent.EXTRA_EMAIL,
                new String[] { "support@appdeveloper.example" });
        email.putExtra(Intent.EXTRA_SUBJECT, mActivity.getString(R.string.txt_EmailSubject)
                + " " + mActivity.getString(R.string.app_name));
        email.putExtra(Intent.EXTRA_TEXT, mActivity.getString(R.string.txt_EmailBody)
                + ":  ");
        email.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            mActivity.startActivity(Intent.createChooser(email,
                    mActivity.getString(R.string.txt_SendMail)));
        } catch (android.content.ActivityNotFoundException anfe) {
            Toast.makeText(mActivity, mActivity.getString(R.string.txt_EMailNA),
                    Toast.LENGTH_SHORT).show();
        }
    }
    public static void showRatingPopupActivity(){
        Intent i = new Intent(mActivity, RatingPopupActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mActivity.startActivity(i);
    }
    /**
     * A package counts as installed only if it has a launch intent and at least one activity
     * resolves for it with MATCH_DEFAULT_ONLY. A package without a launcher entry returns false.
     */
    public static boolean isPackageInstalled(String packagename, Context context) {
        PackageManager pm = context.getPackageManager();
        Intent launchIntent = pm.getLaunchIntentForPackage(packagename);
        if (launchIntent == null  ) {
            return false;
        }
        List<ResolveInfo> list = pm.queryIntentActivities(launchIntent, PackageManager.MATCH_DEFAULT_ONLY);
        return list.size() > 0;
    }
    /**
     * Delegates to AppRater and passes the shared static activity as the context.
     */
    public static void askForRating(){AppRater.app_launched(mActivity);}
    public static void launchMarket() {
        Uri uri = Uri.parse("market://details?id=" + mActivity.getPackageName());
        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
        myAppLinkToMarket.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            mActivity.startActivity(myAppLinkToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(mActivity, mActivity.getString(R.string.txt_MarketNA), Toast.LENGTH_LONG).show();
        }
    }
    public static void showAboutActivity(){
        Intent myIntent = new Intent(mActivity, aboutAppActivity.class);
        myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mActivity.startActivity(myIntent);
    }public static void showBhanuFamilyActivity(){
        // Opens the in-app apps screen only when the local store had apps at construction time;
        // otherwise it falls back to the store's developer search page.
        if(mysettings.getBoolean("isMarketingDatabaseInitialized",false)) {
            Intent myIntent = new Intent(mActivity, BhanuFamilyActivity.class);
            myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mActivity.startActivity(myIntent);
        }
        else{launchMarketForMoreApps();}
    }
    public void ShowFullScreenAds(){
        Intent myIntent = new Intent(mContext, MarketingActivity.class);
        myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(myIntent);
    }
    public void askForInvite(){
        // Works in a cycle of 17 calls. Calls 1 to 16 raise the counter, and call 16 opens the
        // invite screen. Call 17 reads 16, resets the counter to 0 and shows nothing, and the
        // cycle starts again.
        int countofinviteask = mysettings.getInt("countofinviteask",0);
        int afterSeveral = 16;
        if (countofinviteask >= afterSeveral) {
            mysettings.edit().putInt("countofinviteask", 0).commit();
            return;
        }
        countofinviteask = countofinviteask+1;
        mysettings.edit().putInt("countofinviteask", countofinviteask).commit();
        if (countofinviteask == afterSeveral) {
            Intent myIntent = new Intent(mActivity, InviteFriendsActivity.class);
            myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mActivity.startActivity(myIntent);
        }
    }
    public void askForInviteFirstTime(){
        // Shows the invite only once. On the eleventh call the counter reaches 11 and the screen
        // opens; the stored flag then makes every later call return at once.
        if(mysettings.getBoolean("firsttimeasked",false)){return;}
        int countofinviteask = mysettings.getInt("countofinviteaskfirsttime",0);
        int afterSeveral = 10;
        countofinviteask = countofinviteask+1;
        mysettings.edit().putInt("countofinviteaskfirsttime", countofinviteask).commit();
        if (countofinviteask == (afterSeveral + 1)) {
            Intent myIntent = new Intent(mActivity, InviteFriendsActivity.class);
            myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mActivity.startActivity(myIntent);
            mysettings.edit().putBoolean("firsttimeasked",true).commit();
        }
    }
    public AppMaster getPromotedRandomApp(){
        return AppMaster.getSinglePromotedApp(mContext);
    }
    public List<AppMaster> getRandomApps(){
        return AppMaster.getAllPromotedApps(mContext);
    }
    /**
     * Once "adsinserted" is true, promoted apps are not queried again here and true is returned.
     */
    public boolean isAdsInserted(){
        // The call that first finds promoted apps sets the flag but still returns false, and only
        // later calls return true. When no apps are found, the flag stays false.
        boolean isAdsInserted = mysettings.getBoolean("adsinserted",false);
        if(!isAdsInserted){
            List<AppMaster> apps = AppMaster.getAllPromotedApps(mContext);
            if(apps.size() > 0){
                mysettings.edit().putBoolean("adsinserted",true).commit();
            }
            else{
                mysettings.edit().putBoolean("adsinserted",false).commit();
            }
            return false;
        }
        else{
            return true;
        }
    }
    public void showAllAppsListActivity() {
        Intent myIntent = new Intent(mContext, ListAdsActivity.class);
        myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(myIntent);
    }

    public void showMainActivity() {
        Intent myIntent = new Intent(mContext, ManagerActivity.class);
        myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(myIntent);
    }
    public void showInviteFriendsActivity() {
        Intent myIntent = new Intent(mContext, InviteFriendsActivity.class);
        myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(myIntent);
    }
    public void shareByIntent() {
        Intent i = new Intent(android.content.Intent.ACTION_SEND);
        i.setType("text/plain");
        i.putExtra(android.content.Intent.EXTRA_SUBJECT, mContext.getString(R.string.app_name));
        i.putExtra(android.content.Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id="+mContext.getPackageName());
        // The strings come from mContext, but the chooser is started from the static mActivity,
        // which must already be set.
        mActivity.startActivity(Intent.createChooser(i, mContext.getString(R.string.txt_Sharevia)));
    }
    public void showRandomAds(){
        // Does nothing when the local store is empty.
        if(AppMaster.getAllBhanuAppsCount(mContext) == 0){return;}
        // nextInt(20) gives 0 to 19, each with a 1/20 chance. MarketingActivity maps from 7 values
        // (35%), ListAdsActivity from 4 (20%), and the other three activities from 3 values each
        // (15%).
        int random = new Random().nextInt((19 - 0) + 1) + 0;
        Intent adsActivity;
        switch (random) {
            case 0:adsActivity = new Intent(this.mContext, BannerScrollActivity.class);break;
            case 1:adsActivity = new Intent(this.mContext, MarketingActivity.class);break;
            case 2:adsActivity = new Intent(this.mContext, ListAdsActivity.class);break;
            case 3:adsActivity = new Intent(this.mContext, ViewPagerAdsActivity.class);break;
            case 4:adsActivity = new Intent(this.mContext, BhanuFamilyActivity.class);break;
            case 5:adsActivity = new Intent(this.mContext, BannerScrollActivity.class);break;
            case 6:adsActivity = new Intent(this.mContext, MarketingActivity.class);break;
            case 7:adsActivity = new Intent(this.mContext, MarketingActivity.class);break;
            case 8:adsActivity = new Intent(this.mContext, MarketingActivity.class);break;
            case 9:adsActivity = new Intent(this.mContext, MarketingActivity.class);break;
            case 10:adsActivity = new Intent(this.mContext, MarketingActivity.class);break;
            case 11:adsActivity = new Intent(this.mContext, ListAdsActivity.class);break;
            case 12:adsActivity = new Intent(this.mContext, ListAdsActivity.class);break;
            case 13:adsActivity = new Intent(this.mContext, ViewPagerAdsActivity.class);break;
            case 14:adsActivity = new Intent(this.mContext, BhanuFamilyActivity.class);break;
            case 15:adsActivity = new Intent(this.mContext, BannerScrollActivity.class);break;
            case 16:adsActivity = new Intent(this.mContext, MarketingActivity.class);break;
            case 17:adsActivity = new Intent(this.mContext, ListAdsActivity.class);break;
            case 18:adsActivity = new Intent(this.mContext, ViewPagerAdsActivity.class);break;
            case 19:adsActivity = new Intent(this.mContext, BhanuFamilyActivity.class);break;
            default:adsActivity = new Intent(this.mContext, MarketingActivity.class);break;
        }
        adsActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(adsActivity);
    }
    /**
     * Unlike launchMarket, this takes any package id and starts from mContext rather than from the
     * static activity.
     */
    public void launchMarketForAD(String strPackageName){
        Uri uri = Uri.parse("market://details?id=" + strPackageName);
        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
        myAppLinkToMarket.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            mContext.startActivity(myAppLinkToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(mContext, mContext.getString(R.string.txt_MarketNA), Toast.LENGTH_LONG).show();
        }
    }
    public static void createCrashReport(AppCrashReports report, String strPackageName){
        // Firebase keys cannot contain dots, so the package name uses underscores, the same form
        // DBManageService uses for its paths.
        strPackageName = strPackageName.replace(".","_");
        FirebaseDatabase database = FirebaseDatabase.getInstance();
        DatabaseReference bhanuappsRef = database.getReference("bhanuapps");
        DatabaseReference appSelfRef = bhanuappsRef.child("apps").child(strPackageName).child("crashreports");
        // The report's own createCrashMain writes it under apps/<id>/crashreports.
        report.createCrashMain(report, appSelfRef);
    }
    public void runServiceToUpdateCheck(){
        Intent serviceIntent = new Intent(mContext, DBManageService.class);
        // On Android O and later the service is started as a foreground service, and
        // DBManageService calls startForeground to meet that requirement.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mContext.startForegroundService(serviceIntent);
        }
        else
        {
            mContext.startService(serviceIntent);
        }
    }
}
