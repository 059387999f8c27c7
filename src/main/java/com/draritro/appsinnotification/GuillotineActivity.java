/*
 * Hosts the app's screens in one container, with a menu overlay whose open state is kept in a
 * static flag. Home and Settings swap the fragment and title, and any other menu tap just closes
 * the menu. The on/off switch writes its preference and rebuilds both notification layouts through
 * HomeFragment. The activity also publishes itself to myApplication and MarketingHelper, and holds
 * the store purchase path that unlockFragment uses.
 */
package com.draritro.appsinnotification;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.android.vending.billing.StoreBilling;
import com.draritro.marketinglibrary.MarketingHelper;

/**
 * The launcher: shows HomeFragment, and a full-screen menu (Home, Settings, the app's on/off
 * switch) that drops over the screen; while it is open the screens ignore their taps.
 */
public class GuillotineActivity extends AppCompatActivity implements View.OnClickListener {

    /** True while the menu is open. */
    public static boolean isGuillotineMenuOpen = false;
    /**
     * Product ids passed to StoreBilling.purchase; launchPurchase compares against them to choose
     * which preference to set.
     */
    public static final String PRODUCT_UNLOCK = "com.draritro.appsinnotification.unlock";
    public static final String PRODUCT_TIP = "com.draritro.appsinnotification.tipus";

    View menuView;
    TextView txtScreenTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guillotine);
        // Shared with code that has no activity of its own; onResume sets them again so they point
        // at whichever instance is in front.
        myApplication.mActivity = this;
        MarketingHelper.mActivity = this;

        menuView = findViewById(R.id.viewGuillotineMenu);
        txtScreenTitle = (TextView) findViewById(R.id.txtScreenTitle);
        findViewById(R.id.btnOpenMenu).setOnClickListener(this);
        findViewById(R.id.btnCloseMenu).setOnClickListener(this);
        findViewById(R.id.menuHome).setOnClickListener(this);
        findViewById(R.id.menuSettings).setOnClickListener(this);
        Switch switchAppOn = (Switch) findViewById(R.id.switchAppOn);
        // The app counts as on until the user turns it off, because the preference defaults to
        // true.
        switchAppOn.setChecked(myApplication.mysettings.getBoolean(HomeFragment.KEY_IS_APP_ON, true));
        switchAppOn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Committed synchronously, so the value is stored before both notification layouts
                // are rebuilt.
                myApplication.mysettings.edit().putBoolean(HomeFragment.KEY_IS_APP_ON, isChecked).commit();
                HomeFragment.setupNotification(myApplication.mContext, "notification_layout");
                HomeFragment.setupNotification(myApplication.mContext, "notification_second_layout");
            }
        });
        // The flag is static and outlives the activity, so each new instance resets it rather than
        // inherit an open state from an earlier one.
        isGuillotineMenuOpen = false;

        // On a recreation the fragment manager restores the shown fragment itself, so
        // HomeFragment, the rating prompt and the make-free call run only on a fresh start.
        if (savedInstanceState == null) {
            AppturboUnlockTools.makeFreeForAppGrautatia(this);
            MarketingHelper.askForRating();
            changeFragment(new HomeFragment(), this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        myApplication.mActivity = this;
        MarketingHelper.mActivity = this;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnOpenMenu) {
            menuView.setVisibility(View.VISIBLE);
            isGuillotineMenuOpen = true;
            return;
        }
        // Every tap other than opening, including the close button, falls through to hide the menu
        // and clear the flag; Home and Settings first replace the fragment and set the matching
        // title.
        if (id == R.id.menuHome) {
            changeFragment(new HomeFragment(), this);
            txtScreenTitle.setText(R.string.txt_Home);
        } else if (id == R.id.menuSettings) {
            changeFragment(new SettingFragment(), this);
            txtScreenTitle.setText(R.string.txt_Settings);
        }
        menuView.setVisibility(View.GONE);
        isGuillotineMenuOpen = false;
    }

    @Override
    public void onBackPressed() {
        if (isGuillotineMenuOpen) {
            menuView.setVisibility(View.GONE);
            isGuillotineMenuOpen = false;
        } else {
            super.onBackPressed();
        }
    }

    /** Shows fragment in the activity's screen area. */
    public static void changeFragment(Fragment fragment, Activity activity) {
        // The transaction adds no back stack entry, so Back does not return to the previous
        // screen; commit applies it asynchronously.
        activity.getFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    /**
     * Buys productId from the store. The unlock, once paid, sets isappunlocked and itsrealunlock;
     * a paid tip hides the tip row. Unpaid, nothing changes.
     */
    public static void launchPurchase(String productId) {
        // When purchase reports false, the user sees txt_NotPaid and no preference is touched.
        if (!StoreBilling.purchase(productId)) {
            Toast.makeText(myApplication.mContext, R.string.txt_NotPaid, Toast.LENGTH_SHORT).show();
            return;
        }
        // Each flag is written in its own committed edit; a paid product id other than these two
        // changes nothing.
        if (PRODUCT_UNLOCK.equals(productId)) {
            myApplication.mysettings.edit().putBoolean("isappunlocked", true).commit();
            myApplication.mysettings.edit().putBoolean("itsrealunlock", true).commit();
        } else if (PRODUCT_TIP.equals(productId)) {
            myApplication.mysettings.edit().putBoolean("istipgiven", true).commit();
        }
    }
}
