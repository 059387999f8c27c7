/*
 * About screen showing the app's name and its version name; the action bar's up arrow closes it.
 */
package com.draritro.marketinglibrary.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.TextView;

import com.draritro.marketinglibrary.R;

/**
 * About screen: the app's name and version, and the developer's site and mail as links.
 */
public class aboutAppActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lib_about_activity);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        String version = "";
        // If the package lookup throws, version keeps its initial value and the screen still opens
        // with that version line.
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        ((TextView) findViewById(R.id.txtAppName)).setText(getString(R.string.app_name));
        ((TextView) findViewById(R.id.txtVersion)).setText(getString(R.string.txt_AppVersion, version));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate arrives as android.R.id.home. Finishing returns to
        // whatever screen was below, rather than starting a parent activity.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
