/*
 * Writes app records and promoted-app lists to the remote database. createApp stores one app's
 * fields under its key. createPromotedApps overwrites an app's whole promoted list with the other
 * FAMILY_APP_KEYS entries, and addPromotedAppToDomain adds only NEW_APP_KEY, leaving the rest.
 * Promoted entries are AppMaster objects that promotedApp builds from the key alone, so only
 * domain and name are set and every other field keeps its default.
 */
package com.draritro.marketinglibrary.data;

import com.google.firebase.database.DatabaseReference;

import java.util.HashMap;

/**
 * One app of the family in the remote database, under bhanuapps/apps/&lt;app key&gt;, where the key is
 * the app's domain with "_" for ".". Also writes each app's promoted-app list
 * (bhanuapps/apps/&lt;app key&gt;/promotedapps), which DBManageService reads back as AppMaster records.
 */
public class BhanuApps {
    /** The family's apps whose lists createPromotedApps writes, each promoting all the others. */
    public static final String[] FAMILY_APP_KEYS = {"com_draritro_claro", "com_draritro_appshortcutmaker",
            "com_draritro_appsinnotification", "com_draritro_recentapps", "com_draritro_anytextwidget",
            "com_draritro_childlocklauncher", "com_draritro_bhanuapplocker", "com_draritro_bhanuquoteoftheday",
            "com_draritro_abcdforkids", "com_draritro_screenoff", "com_draritro_notificationreminders",
            "com_draritro_bestlivewallpapers", "com_draritro_volumescheduler", "com_draritro_bestaudiorecorder",
            "com_draritro_christmaslivewallpapers"};
    /** The newest app, which addPromotedAppToDomain adds to an app's list. */
    public static final String NEW_APP_KEY = "com_draritro_torch";

    public String appdomain;
    public String appname;
    public int apppriority;
    public String appshortdescription;
    public String appiconurl;

    public BhanuApps() {
    }

    /** Writes the app's fields under appRef/&lt;its key&gt;, beside that key's config and promoted apps. */
    public void createApp(BhanuApps app, DatabaseReference appRef) {
        // The key swaps "." for "_" because Firebase Realtime Database keys may not contain dots.
        // Example: a.b.torch is stored under a_b_torch.
        DatabaseReference appSelfRef = appRef.child(app.appdomain.replace(".", "_"));
        // Each field is its own child write, so other children already under this key, such as
        // config and promotedapps, stay in place.
        appSelfRef.child("appdomain").setValue(app.appdomain);
        appSelfRef.child("appname").setValue(app.appname);
        appSelfRef.child("apppriority").setValue(app.apppriority);
        appSelfRef.child("appshortdescription").setValue(app.appshortdescription);
        appSelfRef.child("appiconurl").setValue(app.appiconurl);
    }

    /** Replaces strAppKey's promoted-app list with every other family app. */
    public void createPromotedApps(DatabaseReference bhanuappsRef, String strAppKey) {
        HashMap<String, AppMaster> promotedApps = new HashMap<String, AppMaster>();
        for (String key : FAMILY_APP_KEYS) {
            if (!key.equals(strAppKey)) {
                promotedApps.put(key, promotedApp(key));
            }
        }
        // setValue on the whole map replaces the list, dropping any entry not built here, such as
        // one added earlier by addPromotedAppToDomain. Each entry's child key is its app key.
        bhanuappsRef.child("apps").child(strAppKey).child("promotedapps").setValue(promotedApps);
    }

    /** Adds the newest app to strAppKey's promoted-app list. */
    public void addPromotedAppToDomain(DatabaseReference bhanuappsRef, String strAppKey) {
        // Writes only this one child, so existing entries stay, and calling it again overwrites
        // the same entry.
        bhanuappsRef.child("apps").child(strAppKey).child("promotedapps").child(NEW_APP_KEY).setValue(promotedApp(NEW_APP_KEY));
    }

    /** The promoted-app record of an app key: its domain, and its name from the domain's last part. */
    private static AppMaster promotedApp(String strAppKey) {
        AppMaster app = new AppMaster();
        app.setKEY_APP_DOMAIN(strAppKey.replace("_", "."));
        // Example: a_b_torch gives domain a.b.torch and last part torch, capitalized to Torch.
        // Every "_" becomes ".", so a key is only right when all its underscores stand for dots.
        String name = strAppKey.substring(strAppKey.lastIndexOf('_') + 1);
        app.setKEY_NAME(Character.toUpperCase(name.charAt(0)) + name.substring(1));
        return app;
    }
}
