/*
 * Plain record of one crash report, with public fields for the database mapper. createCrashMain
 * stores the report it is given, not this instance, under a freshly pushed key.
 */
package com.draritro.marketinglibrary.data;

import com.google.firebase.database.DatabaseReference;

/**
 * One crash report in the remote database, written by MarketingHelper.createCrashReport under
 * bhanuapps/apps/&lt;app key&gt;/crashreports.
 */
public class AppCrashReports {
    public String crashtitle;
    public String crashdescription;
    public long crashdate;

    public AppCrashReports() {
    }

    /** Adds the report under a new key of crashRef. */
    public void createCrashMain(AppCrashReports report, DatabaseReference crashRef) {
        crashRef.push().setValue(report);
    }
}
