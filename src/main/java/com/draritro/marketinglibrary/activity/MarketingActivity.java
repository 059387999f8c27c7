/*
 * Full-screen popup that shows one promoted app and sends the user to its store page. onCreate
 * sets the window flags, loads the layout, then gets the default preferences, binds the views and
 * loads the app, in that order, because loadPromotionApp reads mysettings and writes into the
 * views. The app shown is the one named by the "promoteonlyapps" preference if it is set,
 * otherwise a random promoted app from AppMaster.
 */
package com.draritro.marketinglibrary.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.draritro.marketinglibrary.MarketingHelper;
import com.draritro.marketinglibrary.R;
import com.draritro.marketinglibrary.data.AppMaster;

public class MarketingActivity extends AppCompatActivity {
    private TextView txtAppTitle, txtAppSubTitle;
    private Button btnInstall;
    private ImageView imgAppIcon, imgHeader, imgClose;
    AppMaster objApp;
    SharedPreferences mysettings;

    // init all controls
    private void initiateControls() {

        txtAppTitle = (TextView) findViewById(R.id.txtAppTitle);
        txtAppSubTitle = (TextView) findViewById(R.id.txtAppSubTitle);
        imgAppIcon = (ImageView) findViewById(R.id.imgAppIcon);
        imgHeader = (ImageView) findViewById(R.id.imgHeader);
        imgClose = (ImageView) findViewById(R.id.imgClose);

        imgClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btnInstall = (Button) findViewById(R.id.btnInstall);
        btnInstall.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // objApp stays null when no app could be found, so tapping Install then does
                // nothing.
                if (objApp != null) {
                    launchMarketForAD(objApp.getKEY_APP_DOMAIN());
                }

            }
        });
    }

    public void launchMarketForAD(String strAppDomain)
    {
        Uri uri = Uri.parse("market://details?id=" + strAppDomain);
        Intent goToMarket = new Intent(Intent.ACTION_VIEW,uri);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, getString(R.string.txt_MarketNA), Toast.LENGTH_LONG).show();
        }
    }
    //get Promotion app
    public void loadPromotionApp()
    {

        // A missing or empty preference means no app is forced, so a random promoted app is
        // chosen.
        String promotedAppDomain=mysettings.getString("promoteonlyapps","");
        if(promotedAppDomain.length()>0) {
            objApp = AppMaster.getAppByDomain(promotedAppDomain,getApplicationContext());

        } else {

            objApp = AppMaster.getRandomPromotedApp(getApplicationContext(),"");
        }
        if (objApp != null) {

            // An empty icon URL leaves the icon view as laid out; a failed load falls back to the
            // placeholder drawable.
            if(objApp.getKEY_SMALL_ICON_URL().length()>0) {
                Glide.with(this).load(objApp.getKEY_SMALL_ICON_URL())
                        .placeholder(R.drawable.placeholder_icon)
                        .error(R.drawable.placeholder_icon)
                        .into(imgAppIcon);
            }

            txtAppTitle.setText(objApp.getKEY_NAME());

            txtAppSubTitle.setText(objApp.getKEY_DESCRIPTION());

            // The header reuses the small icon URL and has no placeholder or empty-URL check.
            Glide.with(this).load(objApp.getKEY_SMALL_ICON_URL()).into(imgHeader);

        }

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Remove notification bar
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.lib_marketing_popup);

        mysettings = PreferenceManager.getDefaultSharedPreferences (this.getApplicationContext());

        initiateControls();

        loadPromotionApp();
    }

    @Override
    protected void onStop() {
        super.onStop();

        // When MarketingHelper.isExitClicked is set, the activity held in
        // MarketingHelper.mActivity is finished as well once this popup stops.
        if(MarketingHelper.isExitClicked)
            MarketingHelper.mActivity.finish();
    }

}
