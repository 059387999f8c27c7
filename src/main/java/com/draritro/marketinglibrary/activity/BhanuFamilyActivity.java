/*
 * Lists the apps returned by AppMaster.getAllBhanuApps in a vertical RecyclerView through
 * BhanuAppsAdapter, under an action bar with an up arrow and an options menu. onCreate tints the
 * status and navigation bars on Lollipop and later, inflates the layout and then builds the list.
 * The menu items hand off to MarketingHelper to open the web page, show the about screen or send a
 * suggestion. Slider clicks open the Play Store page for the package stored in the slide's 'extra'
 * bundle entry.
 */
package com.draritro.marketinglibrary.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.draritro.marketinglibrary.MarketingHelper;
import com.draritro.marketinglibrary.R;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.Tricks.ViewPagerEx;
import com.draritro.marketinglibrary.data.AppMaster;
import com.draritro.marketinglibrary.data.BhanuAppsAdapter;

import java.util.List;

public class BhanuFamilyActivity extends AppCompatActivity implements
        BaseSliderView.OnSliderClickListener,
        ViewPagerEx.OnPageChangeListener {
    SharedPreferences mysettings;
    RecyclerView recyclerView;
    List<AppMaster> objApps = null;

    /**
     * Opens the store page for the package through a market URI. When no app can handle the URI, a
     * long txt_MarketNA toast is shown instead.
     */
    public void launchMarketForAD(String packageName) {

        //launch google play store app
        Uri uri = Uri.parse("market://details?id=" + packageName);

        Intent goMarket = new Intent(Intent.ACTION_VIEW, uri);

        try {
            startActivity(goMarket);
        } catch (ActivityNotFoundException e) {

            Toast.makeText(this, getString(R.string.txt_MarketNA),
                    Toast.LENGTH_LONG).show();

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //change the statusbar color only for android version lollipop and above
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int color = getResources().getColor(R.color.colorPrimaryDark);
            Window window = getWindow();
            // The window draws the system bar backgrounds only with this flag set, and the two
            // color calls below depend on it.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
            window.setNavigationBarColor(color);
        }

        setContentView(R.layout.lib_bhanu_family_activity);

        // The up arrow shown here comes back as android.R.id.home in onOptionsItemSelected, where
        // it finishes this activity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("More free apps by Sample Studio");
        mysettings = PreferenceManager
                .getDefaultSharedPreferences(getApplicationContext());

        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The list is kept in objApps and handed to the adapter together with this activity.
        objApps = AppMaster.getAllBhanuApps(getApplicationContext());
        BhanuAppsAdapter adapter = new BhanuAppsAdapter(objApps, this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.lib_bhanufamily_activity_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each handled id returns true to consume the event, and any other id falls through to the
        // superclass.
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        } else if (id == R.id.menu_visit) {
            MarketingHelper.launchURL("http://www.sample-studio.example");
            return true;
        } else if (id == R.id.menu_about) {
            MarketingHelper.showAboutActivity();
            return true;
        } else if (id == R.id.menu_email) {
            MarketingHelper.sendSuggestion();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onSliderClick(BaseSliderView slider) {
        // The bundle's 'extra' value is used as the package name, and toString throws if the slide
        // has no such entry.
        launchMarketForAD(slider.getBundle().get("extra").toString());
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected void onStop() {
        super.onStop();
        // When the shared exit flag is set, stopping this screen also finishes
        // MarketingHelper.mActivity.
        if (MarketingHelper.isExitClicked) {
            MarketingHelper.mActivity.finish();
        }
    }
}
