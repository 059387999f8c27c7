/*
 * Shows the title, subtitle, description text and icon of one promoted app, chosen from the
 * 'promoteonlyapps' preference or at random. onCreate hides the title bar and inflates the same
 * layout the banner scroll screen uses. It then reads the default shared preferences, and only
 * after that binds and fills the views, since loadPromotionApp needs both. When the shared exit
 * flag is set, stopping this screen also finishes MarketingHelper.mActivity.
 */
package com.draritro.marketinglibrary.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.draritro.marketinglibrary.MarketingHelper;
import com.draritro.marketinglibrary.R;
import com.draritro.marketinglibrary.data.AppMaster;

public class BigAdsNextActivity extends AppCompatActivity {

    private TextView txtAppShortDescription;
    private TextView txtAppTitle;
    private TextView txtAppSubTitle;
    private ImageView imgAppIcon;
    SharedPreferences mysettings;

    /**
     * Binds only the four views this screen fills. It must run after setContentView, or the
     * lookups return null.
     */
    private void initiateControls() {
        txtAppShortDescription = (TextView) findViewById(R.id.txtSortDescription);
        txtAppTitle = (TextView) findViewById(R.id.txtAppTitle);
        txtAppSubTitle = (TextView) findViewById(R.id.txtAppSubTitle);
        imgAppIcon = (ImageView) findViewById(R.id.imgAppIcon);
    }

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

    /**
     * A non-empty 'promoteonlyapps' value selects that app by domain; otherwise a random promoted
     * app is requested. A null result leaves the views as they were inflated.
     */
    public void loadPromotionApp() {
        String promotedApp_package = mysettings.getString("promoteonlyapps", "");
        AppMaster objAppMaster = null;
        if (promotedApp_package.length() > 0) {
            objAppMaster = AppMaster.getAppByDomain(promotedApp_package, getApplicationContext());
        } else {
            objAppMaster = AppMaster.getRandomPromotedApp(getApplicationContext(), "");
        }

        if (objAppMaster != null) {
            // Glide loads the icon only for a non-empty URL and falls back to placeholder_icon
            // while loading or on error.
            if (objAppMaster.getKEY_SMALL_ICON_URL().length() > 0) {
                Glide.with(this).load(objAppMaster.getKEY_SMALL_ICON_URL())
                        .placeholder(R.drawable.placeholder_icon)
                        .error(R.drawable.placeholder_icon).into(imgAppIcon);
            }

            txtAppTitle.setText(objAppMaster.getKEY_NAME());
            txtAppSubTitle.setText(objAppMaster.getKEY_DESCRIPTION());
            txtAppShortDescription.setText(objAppMaster.getKEY_LONG_DESCRIPTION());

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.lib_banner_scroll_activity);
        mysettings = PreferenceManager
                .getDefaultSharedPreferences(getApplicationContext());

        //initiate controls
        initiateControls();

        //load app details
        loadPromotionApp();

    }

    @Override
    protected void onStop() {
        super.onStop();
        if (MarketingHelper.isExitClicked) {
            MarketingHelper.mActivity.finish();
        }
    }
}
