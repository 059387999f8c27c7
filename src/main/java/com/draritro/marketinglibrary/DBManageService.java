/*
 * Pulls per-app configuration commands once per start from Firebase Realtime Database and applies
 * them to the local app store and the shared preferences. onStartCommand goes foreground on
 * Android O and later, sets up the database reference and the settings, then starts
 * BackgroundThread. That thread calls getAppConfig once and then asks for the service to stop.
 * getAppConfig registers a one-shot listener on a path keyed by the package name with dots turned
 * into underscores. Each config entry newer than the stored last-read number is applied, and a
 * recreate command calls recreateAllApps.
 */
package com.draritro.marketinglibrary;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.IBinder;
import android.preference.PreferenceManager;

import com.draritro.marketinglibrary.data.AppMaster;
import com.draritro.marketinglibrary.data.Config;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.HashMap;

/** Service to check and handle database updates */
public class DBManageService extends Service {
    private boolean isRunning = true;
    String strPackageName;
    String strPackageNameId;
    private static NotificationManager mManager;
    SharedPreferences mysettings;

    FirebaseDatabase database;
    DatabaseReference appSelfRef;
    DatabaseReference mainConfigRef;
    DatabaseReference appConfigRef;
    DatabaseReference promotedAppRef;
    DatabaseReference bhanuappsRef;
    public final String prefLastConfigRead = "lastconfigread";
    public static final String KEY_PROCESS_MARKETING_CONFIG = "action_process_maarketing_config";
    public DBManageService() {
        super();
    }
    /**
     * Reads the MainConfig children once, ordered by configorder. Any delivered snapshot, even an
     * empty one, marks the marketing database as initialized; mysettings must be assigned before
     * this runs.
     */
    public void getMainConfig(DatabaseReference mainConfigRef) {
        mainConfigRef.child("MainConfig").orderByChild("configorder").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                mysettings.edit().putBoolean("isMarketingDatabaseInitialized",true).commit();
                for (DataSnapshot appSnapshot: dataSnapshot.getChildren()) {
                    Config config = appSnapshot.getValue(Config.class);
                    HashMap<String, Object> data = (HashMap) appSnapshot.getValue();
                }
            }
            @Override public void onCancelled(DatabaseError databaseError) {

            }
        });}
    public void getAppConfig() {
        strPackageNameId  = getApplicationContext().getPackageName();
        strPackageNameId = strPackageNameId.replace(".","_");
        // This threshold is read when the listener is registered and is captured by the callback,
        // so every entry in the snapshot is compared against the value stored before this run.
        int lastConfigRead = mysettings.getInt(prefLastConfigRead,0);
        bhanuappsRef.child("apps").child(strPackageNameId).child("config").orderByChild("confignumber").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Children arrive ordered by confignumber, so the last number applied is the
                // highest. Example: stored 3 with entries 2, 4, 5 skips 2, applies 4 and 5, and
                // stores 5. With nothing newer, the old value is written back.
                int lastdbconfig = lastConfigRead;
                for (DataSnapshot appSnapshot: dataSnapshot.getChildren()) {
                    Config config = appSnapshot.getValue(Config.class);
                    if(config.confignumber <= lastConfigRead){continue;}
                    lastdbconfig = config.confignumber;
                    // Flags are compared ignoring case. An entry with an unknown flag changes
                    // nothing, but its number still counts as read.
                    if(config.configflag.equalsIgnoreCase("recreateapps")){
                    recreateAllApps(bhanuappsRef);}
                    else if(config.configflag.equalsIgnoreCase("promoteonlyapps") ||
                            config.configflag.equalsIgnoreCase("removeonlypromotion") ){
                        // Both flags store the description under the same key, so a later entry of
                        // either kind replaces the earlier one.
                        mysettings.edit().putString("promoteonlyapps",config.configdescription).commit();
                    }
                    else if(config.configflag.equalsIgnoreCase("deactivateapp")){
                        AppMaster.deactivateAppByDomain(config.configdescription,getApplicationContext());
                    }
                    else if(config.configflag.equalsIgnoreCase("activateapp")){
                        AppMaster.activateAppByDomain(config.configdescription,getApplicationContext());
                    }
                }
                mysettings.edit().putInt(prefLastConfigRead,lastdbconfig).commit();
            }
            @Override public void onCancelled(DatabaseError databaseError) {
            }
        });}
    public void recreateAllApps(DatabaseReference bhanuappsRef)
    {
        // Local apps are cleared at once, before the remote list is fetched. Until the callback
        // runs, or if the read is cancelled, the store stays empty.
        AppMaster.removeAllApps(getApplicationContext());
        bhanuappsRef.child("apps").child(strPackageNameId).child("promotedapps").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                for (DataSnapshot appSnapshot: dataSnapshot.getChildren()) {
                    AppMaster appMaster = appSnapshot.getValue(AppMaster.class);
                    // Each fetched app is stored with its installed value set to 0.
                    appMaster.setKEY_IS_INSTALLED(0);
                    AppMaster.addApp(appMaster, getApplicationContext());
                }
            }
            @Override public void onCancelled(DatabaseError databaseError) {
            }
        });
    }
    @Override
    public void onCreate() {
        super.onCreate();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isRunning = false;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        /// Create Service for Notification
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String CHANNEL_ID = "com.draritro.tuffs.TUFFS";
                NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID,"TUFFS Notification Channel", NotificationManager.IMPORTANCE_DEFAULT);
                notificationChannel.enableLights(false);
                notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
                // The NotificationManager is cached in a static field shared by all instances.
                if (mManager == null) {
                    mManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                }
                notificationChannel.setShowBadge(false);
                notificationChannel.setSound(null,null);
                mManager.createNotificationChannel(notificationChannel);
            }
            Notification notification = new Notification.Builder(this, "com.draritro.tuffs.TUFFS")
                    .setContentTitle("")
                    .setContentText("")
                    .build();
            startForeground(99991, notification);
        }

        // These fields are assigned before the thread starts because getAppConfig and
        // recreateAllApps read them.
        isRunning = true;
        strPackageName = this.getPackageName();
        strPackageNameId = strPackageName.replace(".", "_");
        database = FirebaseDatabase.getInstance();
        bhanuappsRef = database.getReference("bhanuapps");
        mysettings = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        Thread backgroundThread = new Thread(new BackgroundThread(intent));
        backgroundThread.start();
        // The service isn't recreated if its process is killed.
        return START_NOT_STICKY;
    }

    private class BackgroundThread implements Runnable {
        Intent _intent;
        BackgroundThread(Intent intent) {
            _intent = intent;
        }
        private void completeAction(Context context, Intent intent) {
            String action = intent.getAction();
            getAppConfig();

        }
        public void run() {
            try {
                // The loop body runs once, since isRunning is cleared after the first pass. Any
                // exception thrown inside is caught and ignored.
                while (isRunning) {
                    completeAction(getApplicationContext(),_intent);
                    isRunning = false;
                }
            } catch(Exception e) {
            }
            // quit the service
            finally {
                // The stop is requested as soon as getAppConfig has registered its listener, not
                // when the database answers. The original start intent identifies the service to
                // stop.
                getApplicationContext().stopService(_intent);
            }
        }
    }
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
