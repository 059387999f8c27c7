/*
 * Full-screen pager of promoted-app cards. On creation it takes from AppMaster the active apps not
 * installed here, in random order, and hands them with this activity to CardPagerAdapter. When the
 * screen stops and MarketingHelper.isExitClicked is set, it also finishes
 * MarketingHelper.mActivity.
 */
package com.draritro.marketinglibrary.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.draritro.marketinglibrary.MarketingHelper;
import com.draritro.marketinglibrary.R;
import com.draritro.marketinglibrary.data.AppMaster;
import com.draritro.marketinglibrary.viewpager.CardPagerAdapter;

/**
 * Pages through the promoted apps, one card each with its install button. The close icon
 * finishes the screen.
 */
public class ViewPagerAdsActivity extends AppCompatActivity {
    private ViewPager mViewPager;
    private ImageView imgClose;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before setContentView; requesting a window feature after the content is
        // set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.lib_viewpager_ads_activity);

        imgClose = (ImageView) findViewById(R.id.imgClose);
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        // The list is read once here, so an app installed while the screen is open keeps its card
        // until the activity is created again.
        mViewPager.setAdapter(new CardPagerAdapter(AppMaster.getAllPromotedApps(getApplicationContext()), this));
        // Keeps up to three pages on each side of the current one built, so swiping nearby does
        // not rebuild their cards.
        mViewPager.setOffscreenPageLimit(3);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // With the exit flag set, leaving this screen also finishes MarketingHelper.mActivity.
        if (MarketingHelper.isExitClicked) {
            MarketingHelper.mActivity.finish();
        }
    }
}
