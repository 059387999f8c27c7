/*
 * Admin screen that either opens the library's demo screens or writes promotion data into the
 * Firebase Realtime Database under the "bhanuapps" node. onCreate wires every button to onClick
 * and resolves bhanuappsRef, which all the write paths share, so it has to run before any click.
 * onClick picks a branch by view id: screen buttons end in startActivity, while data buttons call
 * BhanuApps and the config helpers for fixed lists of app keys and return early. Each config
 * helper fills a Config for bhanuapps/apps/<key>/config, and its flag plus matching number and
 * order tell the kinds apart: 2 promote-only, 3 remove promote-only, 4 recreate.
 */
package com.draritro.marketinglibrary.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

import com.draritro.marketinglibrary.DBManageService;
import com.draritro.marketinglibrary.R;
import com.draritro.marketinglibrary.data.BhanuApps;
import com.draritro.marketinglibrary.data.Config;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.Collection;
import java.util.HashMap;

/**
 * Acts as the single click listener for every button, so onClick has to tell the buttons apart by
 * view id rather than by separate listeners.
 */
public class ManagerActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Button fields are filled in onCreate and used only there; btnListDialog opens
     * ListAdsActivity and btnCallService starts a service rather than a screen.
     */
    Button btnAboutAppActivity,btnBannerScrollActivity,btnLoadAllApps,btnMarketingPopupActivity,btnInviteFriendActivity,btnBhanuFamilyActivity,btnOneAppPromotion,btnRemoveOneAppPromotion,btnCallService,btnListDialog,btnViewPagerAdsActivity,btnAddNewPromotionApp,btnAdvertiseOnlyNewApps;

    FirebaseDatabase database;
    /**
     * Points at the "bhanuapps" root and stays null until onCreate sets it, so every click branch
     * and helper that writes data relies on onCreate having already run.
     */
    DatabaseReference bhanuappsRef;
    /**
     * Values written into Config.configflag by the helpers below; KEY_PROMOTEONLYAPPS has the same
     * text as the preference key that MarketingActivity reads.
     */
    public static final String KEY_RECREATEAPPS = "recreateapps";
    public static final String KEY_PROMOTEONLYAPPS = "promoteonlyapps";
    public static final String KEY_REMOVE_ONLY_PROMOTEAPPS = "removeonlypromotion";

    public static final String KEY_ACTIVATE_APP = "activateapp";
    public static final String KEY_DEACTIVATE_APP = "deactivateapp";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, since Android rejects window
        // features once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.lib_manager_activity);

        btnBannerScrollActivity = (Button) findViewById(R.id.btnBannerScrollActivity);
        btnLoadAllApps = (Button) findViewById(R.id.btnLoadAllPromotedApps);
        btnMarketingPopupActivity = (Button) findViewById(R.id.btnMarketingActivity);
        btnAboutAppActivity = (Button) findViewById(R.id.btnAboutAppActivity);
        btnInviteFriendActivity = (Button) findViewById(R.id.btnInviteActivity);
        btnInviteFriendActivity.setOnClickListener(this);
        btnOneAppPromotion = (Button) findViewById(R.id.btnOneAppPromotion);
        btnRemoveOneAppPromotion = (Button) findViewById(R.id.btnRemoveOneAppPromotion);
        btnAddNewPromotionApp = (Button) findViewById(R.id.btnAddNewPromotionApp); btnAddNewPromotionApp.setOnClickListener(this);
        btnAdvertiseOnlyNewApps = (Button) findViewById(R.id.btnAdvertiseOnlyNewApps);btnAdvertiseOnlyNewApps.setOnClickListener(this);
        btnBhanuFamilyActivity = (Button) findViewById(R.id.btnBhanuFamilyActivity);
        btnBhanuFamilyActivity.setOnClickListener(this);
        btnCallService = (Button) findViewById(R.id.btnCallService);
        btnCallService.setOnClickListener(this);
        btnListDialog = (Button) findViewById(R.id.btnListDialog);
        btnListDialog.setOnClickListener(this);
        btnViewPagerAdsActivity = (Button) findViewById(R.id.btnViewPagerAdsActivity);
        btnViewPagerAdsActivity.setOnClickListener(this);


        btnRemoveOneAppPromotion.setOnClickListener(this);
        btnOneAppPromotion.setOnClickListener(this);
        btnBannerScrollActivity.setOnClickListener(this);
        btnLoadAllApps.setOnClickListener(this);
        btnMarketingPopupActivity.setOnClickListener(this);

        btnAboutAppActivity.setOnClickListener(this);

         // getReference only builds a path and reads nothing, so setting it last in onCreate costs
         // no network work but still makes it ready before the first click.
         database = FirebaseDatabase.getInstance();
         bhanuappsRef = database.getReference("bhanuapps");
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onClick(View v) {
        Intent intent;

        // Screen branches assign intent and fall through to startActivity at the end; service and
        // data branches do their work and return, so they never reach that call.
        int iViewId=v.getId();
        if (iViewId==R.id.btnViewPagerAdsActivity) {
            intent = new Intent(this, ViewPagerAdsActivity.class);
        } else if (iViewId==R.id.btnListDialog) {
            intent = new Intent(this, ListAdsActivity.class);
        } else if(iViewId==R.id.btnBhanuFamilyActivity)
            intent = new Intent(this, BhanuFamilyActivity.class);
        else if(iViewId==R.id.btnCallService)
        {
            // DBManageService is started as a service, not an activity, which is why this branch
            // returns before startActivity.
            intent = new Intent(this, DBManageService.class);
            startService(intent);
            return;
        }
        else if(iViewId==R.id.btnRemoveOneAppPromotion)
        {

            // Writes a remove-promote-only config (number and order 3) for six app keys, a subset
            // of the fifteen used by the load buttons; claro is the key that btnOneAppPromotion
            // sets promote-only on.
            RemovePromoteFewAppsConfig(bhanuappsRef,"com_draritro_claro");
            RemovePromoteFewAppsConfig(bhanuappsRef,"com_draritro_appshortcutmaker");
            RemovePromoteFewAppsConfig(bhanuappsRef,"com_draritro_appsinnotification");
            RemovePromoteFewAppsConfig(bhanuappsRef,"com_draritro_recentapps");
            RemovePromoteFewAppsConfig(bhanuappsRef,"com_draritro_screenoff");
            RemovePromoteFewAppsConfig(bhanuappsRef,"com_draritro_volumescheduler");
            return;
        }
        else if(iViewId==R.id.btnOneAppPromotion)
        {
            // Only com_draritro_claro gets the only-promotion config. Its domains are one string
            // joined by "~", here two package names.
            createPromoteFewAppsConfig(bhanuappsRef,"com_draritro_claro",  "com.draritro.anytextwidget~com.draritro.appshortcutmaker");
            return;
        }
        else if(iViewId==R.id.btnLoadAllPromotedApps)
        {
            // Creates promoted-app data for fifteen app keys, then createConfigForAllApps gives
            // each of those same fifteen keys a recreate config with number and order 4.
            BhanuApps objApp = new BhanuApps();
            objApp.createPromotedApps(bhanuappsRef, "com_draritro_claro");
            objApp.createPromotedApps(bhanuappsRef, "com_draritro_appshortcutmaker");
            objApp.createPromotedApps(bhanuappsRef, "com_draritro_appsinnotification");
            objApp.createPromotedApps(bhanuappsRef, "com_draritro_recentapps");
            objApp.createPromotedApps(bhanuappsRef, "com_draritro_anytextwidget");
            objApp.createPromotedApps(bhanuappsRef, "com_draritro_childlocklauncher");
            objApp.createPromotedApps(bhanuappsRef, "com_draritro_bhanuapplocker");
            objApp.createPromotedApps(bhanuappsRef, "com_draritro_bhanuquoteoftheday");
            objApp.createPromotedApps(bhanuappsRef, "com_draritro_abcdforkids");
            objApp.createPromotedApps(bhanuappsRef, "com_draritro_screenoff");
            objApp.createPromotedApps(bhanuappsRef, "com_draritro_notificationreminders");
            objApp.createPromotedApps(bhanuappsRef, "com_draritro_bestlivewallpapers");
            objApp.createPromotedApps(bhanuappsRef, "com_draritro_volumescheduler");
            objApp.createPromotedApps(bhanuappsRef, "com_draritro_bestaudiorecorder");
            objApp.createPromotedApps(bhanuappsRef, "com_draritro_christmaslivewallpapers");
            createConfigForAllApps();


        // Returns before startActivity because intent was never assigned in this branch.
        return;
    }
        else if(iViewId==R.id.btnBannerScrollActivity)
            intent = new Intent(this, BannerScrollActivity.class);
        else if(iViewId==R.id.btnMarketingActivity)
            intent = new Intent(this, MarketingActivity.class);
        else if(iViewId==R.id.btnAboutAppActivity)
            intent = new Intent(this, aboutAppActivity.class);
        else if(iViewId==R.id.btnInviteActivity)
            intent = new Intent(this, InviteFriendsActivity.class);
        else if(iViewId==R.id.btnAdvertiseOnlyNewApps)
        {
            // Only the torch key gets promoted-app data and a recreate config here; the fifteen
            // keys handled by the other buttons are left as they are.
            BhanuApps objApp = new BhanuApps();
            objApp.createPromotedApps(bhanuappsRef, "com_draritro_torch");

            createConfig(bhanuappsRef, "com_draritro_torch");
            return;
        }
        else if(iViewId==R.id.btnAddNewPromotionApp)
        {
            BhanuApps objApp = new BhanuApps();

            // Calls addPromotedAppToDomain for the same fifteen keys as the load button, and
            // afterwards gives each of them a recreate config.
            objApp.addPromotedAppToDomain(bhanuappsRef, "com_draritro_claro");
            objApp.addPromotedAppToDomain(bhanuappsRef, "com_draritro_appshortcutmaker");
            objApp.addPromotedAppToDomain(bhanuappsRef, "com_draritro_appsinnotification");
            objApp.addPromotedAppToDomain(bhanuappsRef, "com_draritro_recentapps");
            objApp.addPromotedAppToDomain(bhanuappsRef, "com_draritro_anytextwidget");
            objApp.addPromotedAppToDomain(bhanuappsRef, "com_draritro_childlocklauncher");
            objApp.addPromotedAppToDomain(bhanuappsRef, "com_draritro_bhanuapplocker");
            objApp.addPromotedAppToDomain(bhanuappsRef, "com_draritro_bhanuquoteoftheday");
            objApp.addPromotedAppToDomain(bhanuappsRef, "com_draritro_abcdforkids");
            objApp.addPromotedAppToDomain(bhanuappsRef, "com_draritro_screenoff");
            objApp.addPromotedAppToDomain(bhanuappsRef, "com_draritro_notificationreminders");
            objApp.addPromotedAppToDomain(bhanuappsRef, "com_draritro_bestlivewallpapers");
            objApp.addPromotedAppToDomain(bhanuappsRef, "com_draritro_volumescheduler");
            objApp.addPromotedAppToDomain(bhanuappsRef, "com_draritro_bestaudiorecorder");
            objApp.addPromotedAppToDomain(bhanuappsRef, "com_draritro_christmaslivewallpapers");

            createConfigForAllApps();
            return;
        }
        else
            return;

        startActivity(intent);
    }


    /**
     * Writes a recreate config to the top-level bhanuapps/config node rather than under
     * apps/<key>, with status "inactive" and order 1; the fixed third argument is handed to
     * Config.updateConfig as the record key.
     */
    public void updateConfig(DatabaseReference dbApps)
    {
        DatabaseReference configRef = dbApps.child("config");
        Config configObj = new Config();
        configObj.configtitle="clear and re create apps";

        configObj.configflag=KEY_RECREATEAPPS;
        configObj.configpriority=1;
        configObj.configorder=1;
        configObj.configdescription="clearrrrr all apps and recreate them from firebase db";
        configObj.configstatus="inactive";

        configObj.updateConfig(configObj,configRef,"-KPm7oI_WN8-luuqbfQG");


    }
    /**
     * Builds the recreate config for one app at bhanuapps/apps/<strAppKey>/config with flag
     * KEY_RECREATEAPPS, number and order 4, and status active. Keys replace a package name's dots
     * with underscores because Firebase keys may not contain '.'; for example,
     * "com_draritro_torch" stands for domain com.draritro.torch.
     */
    public void createConfig(DatabaseReference dbApps,String strAppKey)
    {
        DatabaseReference appRef = dbApps.child("apps");

        DatabaseReference configRef = appRef.child(strAppKey).child("config");
        Config configObj = new Config();

        configObj.confignumber=4;
        configObj.configtitle="clear and recreate apps";

        configObj.configflag=KEY_RECREATEAPPS;
        configObj.configpriority=1;
        configObj.configorder=4;
        configObj.configdescription="clear all apps and recreate them from firebase db";
        configObj.configstatus="active";

        configObj.createConfig(configObj,configRef);
    }
    /**
     * Fifteen hard-coded keys, the same list the load and add buttons use; a new app has to be
     * added here and in those onClick lists to get its config.
     */
    public void createConfigForAllApps()
    {
        createConfig(bhanuappsRef, "com_draritro_claro");

        createConfig(bhanuappsRef, "com_draritro_appshortcutmaker");
        createConfig(bhanuappsRef, "com_draritro_appsinnotification");
        createConfig(bhanuappsRef, "com_draritro_recentapps");
        createConfig(bhanuappsRef, "com_draritro_anytextwidget");
        createConfig(bhanuappsRef, "com_draritro_childlocklauncher");
        createConfig(bhanuappsRef, "com_draritro_bhanuapplocker");
        createConfig(bhanuappsRef, "com_draritro_bhanuquoteoftheday");
        createConfig(bhanuappsRef, "com_draritro_abcdforkids");
        createConfig(bhanuappsRef, "com_draritro_screenoff");
        createConfig(bhanuappsRef, "com_draritro_notificationreminders");
        createConfig(bhanuappsRef, "com_draritro_bestlivewallpapers");
        createConfig(bhanuappsRef, "com_draritro_volumescheduler");
        createConfig(bhanuappsRef, "com_draritro_bestaudiorecorder");
        createConfig(bhanuappsRef, "com_draritro_christmaslivewallpapers");
    }
    /**
     * Promote-only config with number and order 2; unlike the other helpers, configdescription
     * carries data here, namely the "~"-joined package names passed in strAppDomains.
     */
    public void createPromoteFewAppsConfig(DatabaseReference dbApps,String strAppKey, String strAppDomains)
    {
        DatabaseReference appRef = dbApps.child("apps");

        DatabaseReference configRef = appRef.child(strAppKey).child("config");
        Config configObj = new Config();

        configObj.confignumber=2;
        configObj.configtitle="Only Promote new app";

        configObj.configflag=KEY_PROMOTEONLYAPPS;
        configObj.configpriority=1;
        configObj.configorder=2;
        configObj.configdescription=strAppDomains;
        configObj.configstatus="active";

        configObj.createConfig(configObj,configRef);
    }

    /**
     * Remove config with number and order 3 and an empty description; only the flag
     * KEY_REMOVE_ONLY_PROMOTEAPPS marks what is requested.
     */
    public void RemovePromoteFewAppsConfig(DatabaseReference dbApps,String strAppKey)
    {
        DatabaseReference appRef = dbApps.child("apps");

        DatabaseReference configRef = appRef.child(strAppKey).child("config");
        Config configObj = new Config();

        configObj.confignumber=3;
        configObj.configtitle="Removing only promotions and promoting all";

        configObj.configflag=KEY_REMOVE_ONLY_PROMOTEAPPS;
        configObj.configpriority=1;
        configObj.configorder=3;
        configObj.configdescription="";
        configObj.configstatus="active";

        configObj.createConfig(configObj,configRef);
    }

    /**
     * Fills one app record and hands it, with the apps node, to BhanuApps.createApp; appdomain
     * keeps the dotted package name, while node keys elsewhere use underscores.
     */
    public void createApp(DatabaseReference dbApps)
    {
        DatabaseReference appRef = dbApps.child("apps");

        BhanuApps appObj = new BhanuApps();
        appObj.appdomain="com.draritro.claro";
        appObj.appname="CLARO - Random Wallpapers";
        appObj.apppriority=1;
        appObj.appshortdescription="Autmate Wallpaper changes, select images, set time inteval.";
        appObj.appiconurl="http://images.example/banners/web_hi_res_512.png";

        appObj.createApp(appObj,appRef);
    }
    /**
     * Reads the apps node once, ordered by apppriority; the listener runs later on the main
     * thread, so the Toast showing the snapshot key "apps" appears after this method has returned.
     */
    public void getAllApps(DatabaseReference dbApps)
    {

        DatabaseReference appRef = dbApps.child("apps");

        appRef.orderByChild("apppriority").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Toast.makeText(ManagerActivity.this, dataSnapshot.getKey(), Toast.LENGTH_LONG).show();

                // Children arrive in ascending apppriority order, and each one is read both as a
                // BhanuApps object and as a raw map.
                for (DataSnapshot appSnapshot : dataSnapshot.getChildren()) {
                    BhanuApps user = appSnapshot.getValue(BhanuApps.class);
                    HashMap<String, String> values = (HashMap<String, String>)appSnapshot.getValue() ;
                    Collection allValues = values.values();

                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }
    /**
     * Same single read as getAllApps, but on the top-level config node that updateConfig writes
     * to, ordered by configorder.
     */
    public void getAllConfig(DatabaseReference dbApps)
    {
        DatabaseReference configRef = dbApps.child("config");

        configRef.orderByChild("configorder").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {


                for (DataSnapshot appSnapshot : dataSnapshot.getChildren()) {
                    Config config = appSnapshot.getValue(Config.class);
                    HashMap<String, String> values = (HashMap<String, String>)appSnapshot.getValue() ;
                    Collection allValues = values.values();

                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }
}
