package com.draritro.marketinglibrary.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * One promoted app: a record of the remote list bhanuapps/apps/&lt;app key&gt;/promotedapps (mapped by
 * its getters and setters, property names as the getters: KEY_NAME ...) and a row of the local table
 * Bhanuappslocal (column names the same), read and written through AppContentProviderTUFFS.
 * An app is shown while it is active (KEY_IS_ACTIVE, switched by the activateapp and deactivateapp
 * configs); it is promoted while it is also not installed on this device (KEY_IS_INSTALLED, refreshed
 * from the package manager on each promoted-app query).
 */
public class AppMaster {
    static final String[] TEXT_COLUMNS = {
            "KEY_NAME", "KEY_DESCRIPTION", "KEY_LONG_DESCRIPTION", "KEY_SMALL_ICON_URL", "KEY_APP_DOMAIN",
            "KEY_HEADER_URL_1", "KEY_HEADER_URL_1_TITLE",
            "KEY_HEADER_URL_2", "KEY_HEADER_URL_2_TITLE",
            "KEY_HEADER_URL_3", "KEY_HEADER_URL_3_TITLE",
            "KEY_HEADER_URL_4", "KEY_HEADER_URL_4_TITLE",
            "KEY_HEADER_URL_5", "KEY_HEADER_URL_5_TITLE",
            "KEY_HEADER_URL_6", "KEY_HEADER_URL_6_TITLE",
            "KEY_HEADER_URL_7", "KEY_HEADER_URL_7_TITLE",
            "KEY_HEADER_URL_8", "KEY_HEADER_URL_8_TITLE"};

    private String KEY_NAME = "";
    private String KEY_DESCRIPTION = "";
    private String KEY_LONG_DESCRIPTION = "";
    private String KEY_SMALL_ICON_URL = "";
    private String KEY_APP_DOMAIN = "";
    private String KEY_HEADER_URL_1 = "";
    private String KEY_HEADER_URL_1_TITLE = "";
    private String KEY_HEADER_URL_2 = "";
    private String KEY_HEADER_URL_2_TITLE = "";
    private String KEY_HEADER_URL_3 = "";
    private String KEY_HEADER_URL_3_TITLE = "";
    private String KEY_HEADER_URL_4 = "";
    private String KEY_HEADER_URL_4_TITLE = "";
    private String KEY_HEADER_URL_5 = "";
    private String KEY_HEADER_URL_5_TITLE = "";
    private String KEY_HEADER_URL_6 = "";
    private String KEY_HEADER_URL_6_TITLE = "";
    private String KEY_HEADER_URL_7 = "";
    private String KEY_HEADER_URL_7_TITLE = "";
    private String KEY_HEADER_URL_8 = "";
    private String KEY_HEADER_URL_8_TITLE = "";
    private int KEY_IS_INSTALLED = 0;
    // Active unless the remote record or a deactivateapp config says otherwise.
    private int KEY_IS_ACTIVE = 1;

    public AppMaster() {
    }

    public String getKEY_NAME() { return KEY_NAME; }
    public void setKEY_NAME(String value) { KEY_NAME = value; }
    public String getKEY_DESCRIPTION() { return KEY_DESCRIPTION; }
    public void setKEY_DESCRIPTION(String value) { KEY_DESCRIPTION = value; }
    public String getKEY_LONG_DESCRIPTION() { return KEY_LONG_DESCRIPTION; }
    public void setKEY_LONG_DESCRIPTION(String value) { KEY_LONG_DESCRIPTION = value; }
    public String getKEY_SMALL_ICON_URL() { return KEY_SMALL_ICON_URL; }
    public void setKEY_SMALL_ICON_URL(String value) { KEY_SMALL_ICON_URL = value; }
    public String getKEY_APP_DOMAIN() { return KEY_APP_DOMAIN; }
    public void setKEY_APP_DOMAIN(String value) { KEY_APP_DOMAIN = value; }
    public String getKEY_HEADER_URL_1() { return KEY_HEADER_URL_1; }
    public void setKEY_HEADER_URL_1(String value) { KEY_HEADER_URL_1 = value; }
    public String getKEY_HEADER_URL_1_TITLE() { return KEY_HEADER_URL_1_TITLE; }
    public void setKEY_HEADER_URL_1_TITLE(String value) { KEY_HEADER_URL_1_TITLE = value; }
    public String getKEY_HEADER_URL_2() { return KEY_HEADER_URL_2; }
    public void setKEY_HEADER_URL_2(String value) { KEY_HEADER_URL_2 = value; }
    public String getKEY_HEADER_URL_2_TITLE() { return KEY_HEADER_URL_2_TITLE; }
    public void setKEY_HEADER_URL_2_TITLE(String value) { KEY_HEADER_URL_2_TITLE = value; }
    public String getKEY_HEADER_URL_3() { return KEY_HEADER_URL_3; }
    public void setKEY_HEADER_URL_3(String value) { KEY_HEADER_URL_3 = value; }
    public String getKEY_HEADER_URL_3_TITLE() { return KEY_HEADER_URL_3_TITLE; }
    public void setKEY_HEADER_URL_3_TITLE(String value) { KEY_HEADER_URL_3_TITLE = value; }
    public String getKEY_HEADER_URL_4() { return KEY_HEADER_URL_4; }
    public void setKEY_HEADER_URL_4(String value) { KEY_HEADER_URL_4 = value; }
    public String getKEY_HEADER_URL_4_TITLE() { return KEY_HEADER_URL_4_TITLE; }
    public void setKEY_HEADER_URL_4_TITLE(String value) { KEY_HEADER_URL_4_TITLE = value; }
    public String getKEY_HEADER_URL_5() { return KEY_HEADER_URL_5; }
    public void setKEY_HEADER_URL_5(String value) { KEY_HEADER_URL_5 = value; }
    public String getKEY_HEADER_URL_5_TITLE() { return KEY_HEADER_URL_5_TITLE; }
    public void setKEY_HEADER_URL_5_TITLE(String value) { KEY_HEADER_URL_5_TITLE = value; }
    public String getKEY_HEADER_URL_6() { return KEY_HEADER_URL_6; }
    public void setKEY_HEADER_URL_6(String value) { KEY_HEADER_URL_6 = value; }
    public String getKEY_HEADER_URL_6_TITLE() { return KEY_HEADER_URL_6_TITLE; }
    public void setKEY_HEADER_URL_6_TITLE(String value) { KEY_HEADER_URL_6_TITLE = value; }
    public String getKEY_HEADER_URL_7() { return KEY_HEADER_URL_7; }
    public void setKEY_HEADER_URL_7(String value) { KEY_HEADER_URL_7 = value; }
    public String getKEY_HEADER_URL_7_TITLE() { return KEY_HEADER_URL_7_TITLE; }
    public void setKEY_HEADER_URL_7_TITLE(String value) { KEY_HEADER_URL_7_TITLE = value; }
    public String getKEY_HEADER_URL_8() { return KEY_HEADER_URL_8; }
    public void setKEY_HEADER_URL_8(String value) { KEY_HEADER_URL_8 = value; }
    public String getKEY_HEADER_URL_8_TITLE() { return KEY_HEADER_URL_8_TITLE; }
    public void setKEY_HEADER_URL_8_TITLE(String value) { KEY_HEADER_URL_8_TITLE = value; }
    public int getKEY_IS_INSTALLED() { return KEY_IS_INSTALLED; }
    public void setKEY_IS_INSTALLED(int value) { KEY_IS_INSTALLED = value; }
    public int getKEY_IS_ACTIVE() { return KEY_IS_ACTIVE; }
    public void setKEY_IS_ACTIVE(int value) { KEY_IS_ACTIVE = value; }

    private ContentValues toValues() {
        ContentValues values = new ContentValues();
        values.put("KEY_NAME", KEY_NAME);
        values.put("KEY_DESCRIPTION", KEY_DESCRIPTION);
        values.put("KEY_LONG_DESCRIPTION", KEY_LONG_DESCRIPTION);
        values.put("KEY_SMALL_ICON_URL", KEY_SMALL_ICON_URL);
        values.put("KEY_APP_DOMAIN", KEY_APP_DOMAIN);
        values.put("KEY_HEADER_URL_1", KEY_HEADER_URL_1);
        values.put("KEY_HEADER_URL_1_TITLE", KEY_HEADER_URL_1_TITLE);
        values.put("KEY_HEADER_URL_2", KEY_HEADER_URL_2);
        values.put("KEY_HEADER_URL_2_TITLE", KEY_HEADER_URL_2_TITLE);
        values.put("KEY_HEADER_URL_3", KEY_HEADER_URL_3);
        values.put("KEY_HEADER_URL_3_TITLE", KEY_HEADER_URL_3_TITLE);
        values.put("KEY_HEADER_URL_4", KEY_HEADER_URL_4);
        values.put("KEY_HEADER_URL_4_TITLE", KEY_HEADER_URL_4_TITLE);
        values.put("KEY_HEADER_URL_5", KEY_HEADER_URL_5);
        values.put("KEY_HEADER_URL_5_TITLE", KEY_HEADER_URL_5_TITLE);
        values.put("KEY_HEADER_URL_6", KEY_HEADER_URL_6);
        values.put("KEY_HEADER_URL_6_TITLE", KEY_HEADER_URL_6_TITLE);
        values.put("KEY_HEADER_URL_7", KEY_HEADER_URL_7);
        values.put("KEY_HEADER_URL_7_TITLE", KEY_HEADER_URL_7_TITLE);
        values.put("KEY_HEADER_URL_8", KEY_HEADER_URL_8);
        values.put("KEY_HEADER_URL_8_TITLE", KEY_HEADER_URL_8_TITLE);
        values.put("KEY_IS_INSTALLED", KEY_IS_INSTALLED);
        values.put("KEY_IS_ACTIVE", KEY_IS_ACTIVE);
        return values;
    }

    private static AppMaster fromCursor(Cursor cursor) {
        AppMaster app = new AppMaster();
        app.KEY_NAME = text(cursor, "KEY_NAME");
        app.KEY_DESCRIPTION = text(cursor, "KEY_DESCRIPTION");
        app.KEY_LONG_DESCRIPTION = text(cursor, "KEY_LONG_DESCRIPTION");
        app.KEY_SMALL_ICON_URL = text(cursor, "KEY_SMALL_ICON_URL");
        app.KEY_APP_DOMAIN = text(cursor, "KEY_APP_DOMAIN");
        app.KEY_HEADER_URL_1 = text(cursor, "KEY_HEADER_URL_1");
        app.KEY_HEADER_URL_1_TITLE = text(cursor, "KEY_HEADER_URL_1_TITLE");
        app.KEY_HEADER_URL_2 = text(cursor, "KEY_HEADER_URL_2");
        app.KEY_HEADER_URL_2_TITLE = text(cursor, "KEY_HEADER_URL_2_TITLE");
        app.KEY_HEADER_URL_3 = text(cursor, "KEY_HEADER_URL_3");
        app.KEY_HEADER_URL_3_TITLE = text(cursor, "KEY_HEADER_URL_3_TITLE");
        app.KEY_HEADER_URL_4 = text(cursor, "KEY_HEADER_URL_4");
        app.KEY_HEADER_URL_4_TITLE = text(cursor, "KEY_HEADER_URL_4_TITLE");
        app.KEY_HEADER_URL_5 = text(cursor, "KEY_HEADER_URL_5");
        app.KEY_HEADER_URL_5_TITLE = text(cursor, "KEY_HEADER_URL_5_TITLE");
        app.KEY_HEADER_URL_6 = text(cursor, "KEY_HEADER_URL_6");
        app.KEY_HEADER_URL_6_TITLE = text(cursor, "KEY_HEADER_URL_6_TITLE");
        app.KEY_HEADER_URL_7 = text(cursor, "KEY_HEADER_URL_7");
        app.KEY_HEADER_URL_7_TITLE = text(cursor, "KEY_HEADER_URL_7_TITLE");
        app.KEY_HEADER_URL_8 = text(cursor, "KEY_HEADER_URL_8");
        app.KEY_HEADER_URL_8_TITLE = text(cursor, "KEY_HEADER_URL_8_TITLE");
        app.KEY_IS_INSTALLED = cursor.getInt(cursor.getColumnIndexOrThrow("KEY_IS_INSTALLED"));
        app.KEY_IS_ACTIVE = cursor.getInt(cursor.getColumnIndexOrThrow("KEY_IS_ACTIVE"));
        return app;
    }

    private static String text(Cursor cursor, String column) {
        String value = cursor.getString(cursor.getColumnIndexOrThrow(column));
        return value == null ? "" : value;
    }

    private static List<AppMaster> query(Context context, String selection, String[] selectionArgs) {
        List<AppMaster> apps = new ArrayList<AppMaster>();
        Cursor cursor = context.getContentResolver().query(AppContentProviderTUFFS.CONTENT_URI, null,
                selection, selectionArgs, "_id");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                apps.add(fromCursor(cursor));
            }
            cursor.close();
        }
        return apps;
    }

    public static void addApp(AppMaster app, Context context) {
        context.getContentResolver().insert(AppContentProviderTUFFS.CONTENT_URI, app.toValues());
    }

    public static void removeAllApps(Context context) {
        context.getContentResolver().delete(AppContentProviderTUFFS.CONTENT_URI, null, null);
    }

    /** Every active app, in the order stored. */
    public static List<AppMaster> getAllBhanuApps(Context context) {
        return query(context, "KEY_IS_ACTIVE=1", null);
    }

    public static int getAllBhanuAppsCount(Context context) {
        return getAllBhanuApps(context).size();
    }

    /** The active apps not installed on this device, in random order. */
    public static List<AppMaster> getAllPromotedApps(Context context) {
        List<AppMaster> apps = new ArrayList<AppMaster>();
        for (AppMaster app : getAllBhanuApps(context)) {
            if (app.KEY_IS_INSTALLED == 0) {
                apps.add(app);
            }
        }
        Collections.shuffle(apps);
        return apps;
    }

    /** One promoted app, or null when there is none. */
    public static AppMaster getSinglePromotedApp(Context context) {
        return getRandomPromotedApp(context, "");
    }

    /** A random promoted app other than the one with domain strSkipDomain ("" skips none), or null. */
    public static AppMaster getRandomPromotedApp(Context context, String strSkipDomain) {
        for (AppMaster app : getAllPromotedApps(context)) {
            if (!app.KEY_APP_DOMAIN.equals(strSkipDomain)) {
                return app;
            }
        }
        return null;
    }

    /**
     * A random promoted app among strDomains, one domain or several joined by "~" as config
     * promoteonlyapps stores them; null when none of them is promoted.
     */
    public static AppMaster getAppByDomain(String strDomains, Context context) {
        List<String> domains = Arrays.asList(strDomains.split("~"));
        for (AppMaster app : getAllPromotedApps(context)) {
            if (domains.contains(app.KEY_APP_DOMAIN)) {
                return app;
            }
        }
        return null;
    }

    public static void activateAppByDomain(String strDomain, Context context) {
        setActive(strDomain, 1, context);
    }

    public static void deactivateAppByDomain(String strDomain, Context context) {
        setActive(strDomain, 0, context);
    }

    private static void setActive(String strDomain, int active, Context context) {
        ContentValues values = new ContentValues();
        values.put("KEY_IS_ACTIVE", active);
        context.getContentResolver().update(AppContentProviderTUFFS.CONTENT_URI, values,
                "KEY_APP_DOMAIN=?", new String[]{strDomain});
    }
}
