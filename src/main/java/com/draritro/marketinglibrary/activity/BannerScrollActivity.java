/*
 * Shows one promoted app as a full-screen banner. onCreate loads the default shared preferences
 * and binds the views in initiateControls; loadPromotionApp then picks an app and fills the icon,
 * the texts and an auto-cycling image slider built from the app's header URLs. The chosen app is
 * kept in currentApp, and the Play Store button reads it, so that button does nothing until an app
 * has been found. Clicking a slide shows its title in a toast, and the slider's auto cycle is
 * stopped in onStop and started again in onRestart.
 */
package com.draritro.marketinglibrary.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.draritro.marketinglibrary.MarketingHelper;
import com.draritro.marketinglibrary.R;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.daimajia.slider.library.Tricks.ViewPagerEx;
import com.draritro.marketinglibrary.data.AppMaster;

import java.util.HashMap;
import java.util.Random;

public class BannerScrollActivity extends AppCompatActivity implements
        BaseSliderView.OnSliderClickListener,
        ViewPagerEx.OnPageChangeListener {

    private SliderLayout mDemoSlider;
    private TextView txtAppShortDescription;
    private TextView txtAppTitle;
    private TextView txtAppSubTitle;
    private ImageView imgAppIcon;
    SharedPreferences mysettings;
    /**
     * Holds every preset slider transformer and is filled in initiateControls. loadPromotionApp
     * indexes into it at random, so initiateControls must run first.
     */
    SliderLayout.Transformer[] arrayAnimations;
    /**
     * Stays null until loadPromotionApp finds an app, which is why the Play Store click checks it
     * before use.
     */
    private AppMaster currentApp;
    private ImageView imgClose;
    private ImageView imgPlaystore;

    /**
     * Must run after setContentView, because every findViewById here searches the inflated layout.
     * An id missing from the layout would give a null view, and the setOnClickListener calls below
     * would then throw.
     */
    private void initiateControls() {
        txtAppShortDescription = (TextView) findViewById(R.id.txtSortDescription);
        txtAppTitle = (TextView) findViewById(R.id.txtAppTitle);
        txtAppSubTitle = (TextView) findViewById(R.id.txtAppSubTitle);
        imgAppIcon = (ImageView) findViewById(R.id.imgAppIcon);
        mDemoSlider = (SliderLayout) findViewById(R.id.slider);
        arrayAnimations = SliderLayout.Transformer.values();

        imgClose = (ImageView) findViewById(R.id.imgClose);
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        //handle image click event to redirect to the playstore
        imgPlaystore = (ImageView) findViewById(R.id.viewPlaystore);
        imgPlaystore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentApp != null) {
                    launchMarketForAD(currentApp.getKEY_APP_DOMAIN());
                }
            }
        });
    }

    /**
     * Opens the store page for the given package through a market URI. If no installed app can
     * handle that URI, the ActivityNotFoundException is caught and a long toast with the
     * txt_MarketNA string is shown instead.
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

    /**
     * A non-empty 'promoteonlyapps' preference selects that app by domain; otherwise a random
     * promoted app is requested with an empty string argument. If neither call yields an app, no
     * view is filled and currentApp keeps whatever value it had.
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
            currentApp = objAppMaster;
            // The icon is loaded only for a non-empty URL, and Glide shows placeholder_icon both
            // while loading and on error.
            if (objAppMaster.getKEY_SMALL_ICON_URL().length() > 0) {
                Glide.with(this).load(objAppMaster.getKEY_SMALL_ICON_URL())
                        .placeholder(R.drawable.placeholder_icon)
                        .error(R.drawable.placeholder_icon).into(imgAppIcon);
            }

            txtAppTitle.setText(objAppMaster.getKEY_NAME());
            txtAppSubTitle.setText(objAppMaster.getKEY_DESCRIPTION());
            txtAppShortDescription.setText(objAppMaster.getKEY_LONG_DESCRIPTION());

            // Maps each slide title to its image URL, and only the non-empty URLs among the eight
            // header slots are added. Because the title is the key, two slots that share a title
            // leave just one slide, the later one. HashMap iteration also does not follow slot
            // order, so slides may appear in any order.
            HashMap<String, String> url_maps = new HashMap<String, String>();
            if (objAppMaster.getKEY_HEADER_URL_1().length() > 0) {
                url_maps.put(objAppMaster.getKEY_HEADER_URL_1_TITLE(), objAppMaster.getKEY_HEADER_URL_1());
            }
            if (objAppMaster.getKEY_HEADER_URL_2().length() > 0) {
                url_maps.put(objAppMaster.getKEY_HEADER_URL_2_TITLE(), objAppMaster.getKEY_HEADER_URL_2());
            }
            if (objAppMaster.getKEY_HEADER_URL_3().length() > 0) {
                url_maps.put(objAppMaster.getKEY_HEADER_URL_3_TITLE(), objAppMaster.getKEY_HEADER_URL_3());
            }
            if (objAppMaster.getKEY_HEADER_URL_4().length() > 0) {
                url_maps.put(objAppMaster.getKEY_HEADER_URL_4_TITLE(), objAppMaster.getKEY_HEADER_URL_4());
            }
            if (objAppMaster.getKEY_HEADER_URL_5().length() > 0) {
                url_maps.put(objAppMaster.getKEY_HEADER_URL_5_TITLE(), objAppMaster.getKEY_HEADER_URL_5());
            }
            if (objAppMaster.getKEY_HEADER_URL_6().length() > 0) {
                url_maps.put(objAppMaster.getKEY_HEADER_URL_6_TITLE(), objAppMaster.getKEY_HEADER_URL_6());
            }
            if (objAppMaster.getKEY_HEADER_URL_7().length() > 0) {
                url_maps.put(objAppMaster.getKEY_HEADER_URL_7_TITLE(), objAppMaster.getKEY_HEADER_URL_7());
            }
            if (objAppMaster.getKEY_HEADER_URL_8().length() > 0) {
                url_maps.put(objAppMaster.getKEY_HEADER_URL_8_TITLE(), objAppMaster.getKEY_HEADER_URL_8());
            }
            for (String name : url_maps.keySet()) {
                TextSliderView textSliderView = new TextSliderView(this);
                textSliderView
                        .description(name)
                        .image(url_maps.get(name))
                        .setScaleType(BaseSliderView.ScaleType.Fit)
                        .setOnSliderClickListener(this);

                //add your extra information
                textSliderView.bundle(new Bundle());
                // The title is stored in the slide's bundle under 'extra', and onSliderClick reads
                // it back from there.
                textSliderView.getBundle()
                        .putString("extra", name);

                mDemoSlider.addSlider(textSliderView);
            }

            Random r = new Random();
            // nextInt(n) returns a value from 0 to n-1, so the index is always in range. With,
            // say, 16 transformers, it picks one of the indices 0 to 15.
            int randomIndex = r.nextInt(arrayAnimations.length + 0) + 0;
            mDemoSlider.setPresetTransformer(arrayAnimations[randomIndex]);

            mDemoSlider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Top);
            mDemoSlider.setCustomAnimation(new DescriptionAnimation());
            // Each slide stays for 4000 ms, or 4 seconds, before the auto cycle moves to the next
            // one.
            mDemoSlider.setDuration(4000);
            mDemoSlider.addOnPageChangeListener(this);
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
    public void onSliderClick(BaseSliderView slider) {
        // Shows the slide's title taken from its bundle. The empty-string prefix turns a missing
        // value into the text "null" instead of throwing.
        Toast.makeText(this, "" + slider.getBundle().get("extra"), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        Log.d("Slider Demo", "Page Changed: " + position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Restarts the auto cycle that onStop stopped.
        mDemoSlider.startAutoCycle();
    }

    @Override
    protected void onStop() {
        // The slider's auto cycle is stopped here, before super.onStop; onRestart starts it again.
        mDemoSlider.stopAutoCycle();
        super.onStop();
        // When the shared exit flag is set, the activity held in MarketingHelper.mActivity is
        // finished as well.
        if (MarketingHelper.isExitClicked) {
            MarketingHelper.mActivity.finish();
        }
    }
}
