/*
 * Lists the installed apps that have a launcher activity, one entry per package in label order,
 * and shows them in a grid through AppGridAdapter; appListFragment reuses the same list.
 */
package com.draritro.appsinnotification;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.widget.GridView;

import com.draritro.appsinnotification.adapters.AppGridAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The grid the "All Apps" slot opens: every launchable app; a tap launches it.
 */
public class allAppsGridActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_apps_grid);
        GridView grid = (GridView) findViewById(R.id.gridApps);
        grid.setAdapter(new AppGridAdapter(this, getLaunchableApps(getPackageManager())));
    }

    /** The apps with a launcher activity, once each, sorted by label. */
    public static List<ApplicationInfo> getLaunchableApps(final PackageManager pm) {
        // Matches the activities that declare MAIN with category LAUNCHER, the ones a home screen
        // shows.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        List<ApplicationInfo> apps = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        for (ResolveInfo info : pm.queryIntentActivities(launcher, 0)) {
            // An app with several launcher activities appears once, as the application of the
            // first activity returned.
            if (seen.add(info.activityInfo.packageName)) apps.add(info.activityInfo.applicationInfo);
        }
        // Labels are loaded again on every comparison and compared ignoring case, so "maps" sorts
        // before "Notes".
        Collections.sort(apps, new Comparator<ApplicationInfo>() {
            @Override
            public int compare(ApplicationInfo a, ApplicationInfo b) {
                return a.loadLabel(pm).toString().compareToIgnoreCase(b.loadLabel(pm).toString());
            }
        });
        return apps;
    }
}
