/*
 * Shows every app from AppMaster.getAllBhanuApps in a one-column grid whose items enter with a
 * randomly chosen animation. onCreate hides the title bar, inflates the layout and wires the close
 * button to this activity's onClick. It then wraps AppListAdapter in one of the AnimatorAdapter
 * types and sets that wrapper as the RecyclerView's adapter. When the shared exit flag is set,
 * stopping this screen also finishes MarketingHelper.mActivity.
 */
package com.draritro.marketinglibrary.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import com.draritro.marketinglibrary.MarketingHelper;
import com.draritro.marketinglibrary.R;
import com.draritro.marketinglibrary.Widgets.recycleranimator.adapter.AlphaAnimatorAdapter;
import com.draritro.marketinglibrary.Widgets.recycleranimator.adapter.AnimatorAdapter;
import com.draritro.marketinglibrary.Widgets.recycleranimator.adapter.ScaleInAnimatorAdapter;
import com.draritro.marketinglibrary.Widgets.recycleranimator.adapter.SlideInBottomAnimatorAdapter;
import com.draritro.marketinglibrary.Widgets.recycleranimator.adapter.SlideInLeftAnimatorAdapter;
import com.draritro.marketinglibrary.Widgets.recycleranimator.adapter.SlideInRightAnimatorAdapter;
import com.draritro.marketinglibrary.Widgets.recycleranimator.adapter.SwingBottomInAnimationAdapter;
import com.draritro.marketinglibrary.data.AppListAdapter;
import com.draritro.marketinglibrary.data.AppMaster;

import java.util.Random;

public class ListAdsActivity extends AppCompatActivity implements View.OnClickListener {
    SharedPreferences mysettings;
    private RecyclerView recyclerView;
    private ImageView imgClose;

    /**
     * Opens the store page through a market URI, or shows a long txt_MarketNA toast when no app
     * can handle it.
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
     * Only the close image is handled here; a click from any other view registered with this
     * listener does nothing.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.imgClose) {
            this.finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.lib_list_ads_activity);

        mysettings = PreferenceManager
                .getDefaultSharedPreferences(getApplicationContext());

        imgClose = (ImageView) findViewById(R.id.imgClose);
        imgClose.setOnClickListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.viewAppList);
        AppListAdapter adapterAppList = new AppListAdapter(AppMaster.getAllBhanuApps(ListAdsActivity.this), this);
        // Tells the RecyclerView that changes to its items do not change its own size, so it can
        // skip relaying itself out.
        recyclerView.setHasFixedSize(true);
        // A span count of 1 makes the grid a single column.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));

        // nextInt(7) returns a value from 0 to 6, but cases exist only for 0 to 5. The value 6
        // therefore lands on default, so the alpha fade is used for two of the seven values.
        int animationNumber = 0 + new Random().nextInt(7);

        AnimatorAdapter animatorAdapter;
        switch (animationNumber) {
            case 0:
            // Placing default here makes animatorAdapter definitely assigned for any value, which
            // the compiler requires before setAdapter. Only this alpha variant gets a 500 ms
            // initial delay.
            default:
                animatorAdapter = new AlphaAnimatorAdapter(adapterAppList, recyclerView);
                animatorAdapter.getViewAnimator().setInitialDelayMillis(500);
                break;
            case 1:
                animatorAdapter = new SlideInLeftAnimatorAdapter(adapterAppList, recyclerView);
                break;
            case 2:
                animatorAdapter = new SlideInRightAnimatorAdapter(adapterAppList, recyclerView);
                break;
            case 3:
                animatorAdapter = new SlideInBottomAnimatorAdapter(adapterAppList, recyclerView);
                break;
            case 4:
                animatorAdapter = new ScaleInAnimatorAdapter(adapterAppList, recyclerView);
                break;
            case 5:
                animatorAdapter = new SwingBottomInAnimationAdapter(adapterAppList, recyclerView);
                break;
        }

        recyclerView.setAdapter(animatorAdapter);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // When the shared exit flag is set, the activity held in MarketingHelper.mActivity is
        // finished too.
        if (MarketingHelper.isExitClicked) {
            MarketingHelper.mActivity.finish();
        }
    }
}
