/*
 * Rating prompt whose two buttons both close it. The rate button first stores a flag in
 * MarketingHelper.mysettings, then has MarketingHelper open the store.
 */
package com.draritro.marketinglibrary.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.draritro.marketinglibrary.MarketingHelper;
import com.draritro.marketinglibrary.R;

/**
 * Popup asking for a rating. Rate now opens this app's store page and records "isRateclicked",
 * which stops AppRater from asking again; later just closes.
 */
public class RatingPopupActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lib_rating_popup_activity);
        ((Button) findViewById(R.id.btnRateNow)).setOnClickListener(this);
        ((Button) findViewById(R.id.btnLater)).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnRateNow) {
            // commit() writes the flag synchronously before the store opens, so it is saved even
            // if the user leaves the app at once. MarketingHelper.mysettings must already be set
            // when this runs.
            MarketingHelper.mysettings.edit().putBoolean("isRateclicked", true).commit();
            MarketingHelper.launchMarket();
        }
        finish();
    }
}
