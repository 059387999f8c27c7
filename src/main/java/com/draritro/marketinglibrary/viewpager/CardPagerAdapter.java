/*
 * Backs a pager of promotional cards, one per AppMaster entry, each showing a random header image,
 * an icon, a name, a description and an install button that opens the store listing. The
 * constructor gives mViews one null slot per entry. instantiateItem inflates a page, binds the
 * entry's data and stores the page's CardView at its position. destroyItem removes the page and
 * nulls that slot again, so getCardViewAt returns null for pages that are not attached. The card
 * elevation read during instantiation becomes the shared base elevation reported by
 * getBaseElevation.
 */
package com.draritro.marketinglibrary.viewpager;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.draritro.marketinglibrary.R;
import com.draritro.marketinglibrary.data.AppMaster;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class CardPagerAdapter extends PagerAdapter implements CardAdapter {

    /**
     * One slot per data entry, indexed by pager position; it holds null while that page is not
     * attached.
     */
    private List<CardView> mViews;
    private List<AppMaster> mData;
    private float mBaseElevation;
    private Context mContext;

    /**
     * mViews is sized to the data list once here, so a position beyond that size has no slot.
     */
    public CardPagerAdapter(List<AppMaster> data, Context context) {
        mData = data;
        this.mContext = context;
        mViews = new ArrayList<>();
        for (int i = 0; i < mData.size(); i++) {
            mViews.add(null);
        }
    }

    @Override
    public float getBaseElevation() {
        return mBaseElevation;
    }

    @Override
    public CardView getCardViewAt(int position) {
        return mViews.get(position);
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    /**
     * nextInt(4) yields 0 to 3, so the four cases are equally likely and the default branch is not
     * reached. An empty chosen URL returns "" rather than trying another URL, and a null entry
     * also returns "". For example, a result of 2 with an empty third URL returns "".
     */
    public String getRandomImage(AppMaster objAppInfo){
        if(objAppInfo!=null) {
            Random random=new Random();
            int result=random.nextInt(4-0)+0;
            switch (result){
                case 0:
                    return objAppInfo.getKEY_HEADER_URL_1().length()>0?objAppInfo.getKEY_HEADER_URL_1():"";
                case 1:
                    return objAppInfo.getKEY_HEADER_URL_2().length()>0?objAppInfo.getKEY_HEADER_URL_2():"";
                case 2:
                    return objAppInfo.getKEY_HEADER_URL_3().length()>0?objAppInfo.getKEY_HEADER_URL_3():"";
                case 3:
                    return objAppInfo.getKEY_HEADER_URL_4().length()>0?objAppInfo.getKEY_HEADER_URL_4():"";
                default:
                    return objAppInfo.getKEY_HEADER_URL_1().length()>0?objAppInfo.getKEY_HEADER_URL_1():"";
            }
        }else{
            return "";
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // attachToRoot is false so the view can be added explicitly below and then returned as
        // this page's key.
        View view = LayoutInflater.from(container.getContext())
                .inflate(R.layout.lib_viewpager_item, container, false);
        container.addView(view);
        final AppMaster objAppInfo=mData.get(position);
        CardView cardView = (CardView) view.findViewById(R.id.cardView);
        TextView txtAppName = (TextView) view.findViewById(R.id.txtAppName);
        TextView txtDescription = (TextView) view.findViewById(R.id.txtAppInfoDescriptionUnique);
        Button btnInstallApp = (Button) view.findViewById(R.id.btnInstall);
        ImageView imgAppIcon = (ImageView) view.findViewById(R.id.imgAppIcon);
        ImageView imgHeader= (ImageView) view.findViewById(R.id.imgHeader);

        // Set Header Image
        Glide.with(mContext).load(getRandomImage(objAppInfo)).into(imgHeader);

        // Load app icon with placeholder
        Glide.with(mContext).load(objAppInfo.getKEY_SMALL_ICON_URL()).placeholder(R.drawable.placeholder_icon).centerCrop().error(R.drawable.placeholder_icon).into(imgAppIcon);

        txtAppName.setText(objAppInfo.getKEY_NAME());
        txtDescription.setText(objAppInfo.getKEY_DESCRIPTION());
        btnInstallApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchMarketForAD(objAppInfo.getKEY_APP_DOMAIN());
            }
        });
        // The base is read from the inflated card only while it is still 0, so later pages reuse
        // the first nonzero value.
        if (mBaseElevation == 0) {
            mBaseElevation = cardView.getCardElevation();
        }

        // Maximum elevation is eight times the base, so a base of 2 gives 16, which leaves
        // headroom for raising the card above its resting elevation.
        cardView.setMaxCardElevation(mBaseElevation * 8);
        mViews.set(position, cardView);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the inflated view itself as the key, so an identity comparison
        // matches a page to its key.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        // Clearing the slot keeps getCardViewAt from returning a detached card.
        mViews.set(position, null);
    }

    // Method call to Launch App Market
    public void launchMarketForAD(String appDomain) {
        // The market scheme's details query is built from the package id. If no app handles it,
        // startActivity throws and a toast is shown instead.
        Uri uri = Uri.parse("market://details?id=" + appDomain);
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            mContext.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(mContext, mContext.getString(R.string.txt_MarketNA),Toast.LENGTH_LONG).show();
        }
    }
}
