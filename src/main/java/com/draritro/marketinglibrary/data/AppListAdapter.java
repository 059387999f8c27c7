/*
 * Binds a list of app records into RecyclerView rows that show a name, a description and an icon
 * loaded by Glide, with a placeholder image while loading and on error. One palette column is
 * picked at random when the adapter is built and kept for its lifetime, and rows alternate between
 * the two shades of that column. Tapping a row or its install button opens the store listing for
 * the app's domain. When no activity can handle the market URI, a toast is shown instead.
 */
package com.draritro.marketinglibrary.data;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.draritro.marketinglibrary.R;

import java.util.List;
import java.util.Random;

public class AppListAdapter extends RecyclerView.Adapter{

    private List<AppMaster> appList;
    private Context mContext;
    /**
     * Index into both color arrays; it is fixed after construction, so every row of this adapter
     * shares one hue family.
     */
    int selectedIndex = 0;
    /**
     * Both arrays must keep the same length, because the same index reads from each.
     */
    private final String[] arrayColorOdd = {"#e57373","#ba68c8","#9575cd","#7986cb","#4db6ac","#66bb6a","#9ccc65","#8d6e63","#90a4ae"} ;
    private final String[] arrayColorEven = {"#ef5350","#ab47bc","#7e57c2","#5c6bc0","#26a69a","#4caf50","#8bc34a","#795548","#78909c"} ;

    public AppListAdapter(List<AppMaster> appList, Context mContext) {
        this.appList = appList;
        this.mContext = mContext;
        Random random = new Random();
        // nextInt(9) yields 0..8, which is always a valid index into either array.
        selectedIndex = random.nextInt(arrayColorEven.length - 0) + 0;
    }

    @Override
    public int getItemCount() {
        return appList.size();
    }

    /**
     * Tests the lowest bit; e.g. 5 & 1 = 1 is odd, and the test also holds for negative values.
     */
    boolean isOdd(int val) { return (val & 0x01) != 0; }

    public void launchMarketForAD(String strDomainName) {
        // The app's domain is used as the package id in the store details query.
        Uri uri = Uri.parse("market://details?id=" + strDomainName);
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try{

            mContext.startActivity(goToMarket);

        }
        catch(ActivityNotFoundException anfe){

            Toast.makeText(mContext,mContext.getString(R.string
                            .txt_MarketNA)
                    ,Toast.LENGTH_LONG).show();

        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        final RecyclerViewHolder viewHolder = (RecyclerViewHolder) holder;
        AppMaster app = appList.get(i);

        viewHolder.txtItemAppName.setText(app.getKEY_NAME());
        viewHolder.txtItemAppDescription.setText(app.getKEY_DESCRIPTION());

        Glide.with(mContext).load(app.getKEY_SMALL_ICON_URL()).placeholder(R.drawable.placeholder_icon).centerCrop().error(R
                        .drawable.placeholder_icon).into(viewHolder.imgItemAppIcon);

        // Odd positions take the even-array shade and even positions the odd-array shade; e.g.
        // position 0 with index 2 gets "#9575cd".
        if(isOdd(i)){
            viewHolder.viewItem.setBackgroundColor(Color.parseColor(arrayColorEven[selectedIndex]));
        }
        else{
            viewHolder.viewItem.setBackgroundColor(Color.parseColor(arrayColorOdd[selectedIndex]));
        }

        // Declared final so the click listeners can capture it; listeners are replaced on every
        // bind, so a recycled row opens the app that is currently bound to it.
        final String strDomainName = app.getKEY_APP_DOMAIN();

        viewHolder.viewItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                launchMarketForAD(strDomainName);
            }
        });

        viewHolder.imgItemInstall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                launchMarketForAD(strDomainName);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View itemView = LayoutInflater.from(mContext)
                .inflate(R.layout.lib_bhanu_app_item_ads, viewGroup, false);

        return new RecyclerViewHolder(itemView);
    }

    /**
     * Looks up the row's child views once per inflated row, so binding does not repeat
     * findViewById.
     */
    public static class RecyclerViewHolder extends RecyclerView.ViewHolder {

        LinearLayout viewItem;
        TextView txtItemAppName, txtItemAppDescription;
        Button imgItemInstall;
        ImageView imgItemAppIcon;

        public RecyclerViewHolder(View itemView) {
            super(itemView);

            viewItem = (LinearLayout) itemView.findViewById(R.id.viewItem);
            txtItemAppName = (TextView) itemView.findViewById(R.id.txtItemAppName);
            txtItemAppDescription = (TextView) itemView.findViewById(R.id.txtItemAppDescription);
            imgItemAppIcon = (ImageView) itemView.findViewById(R.id.imgItemAppIcon);
            imgItemInstall = (Button) itemView.findViewById(R.id.imgItemInstall);

        }
    }

}
