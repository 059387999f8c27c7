/*
 * Supplies a spinner with theme previews, one per entry of a string-array resource, each drawn
 * from its own layout chosen by position. getView inflates a fresh view on every call and does not
 * reuse convertView for positions 0 to 8. That is why the lint checks for view holders and null
 * inflate parents are suppressed.
 */
package com.draritro.appsinnotification.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.draritro.appsinnotification.R;

public class ThemeAdapter extends BaseAdapter {
    private static String[] themes;
    public Context context;
    private LayoutInflater inflater;
    Drawable placeholder = null;
    public ThemeAdapter(Context context) {
        this.context=context;
        inflater=LayoutInflater.from(context);
        // Only the array's length is used, and it sets how many positions the spinner asks for.
        themes=this.context.getResources().getStringArray(R.array.arrayThemes);
        placeholder=this.context.getResources().getDrawable(R.mipmap.ic_launcher);
    }


    @Override
    public int getCount() {
        return this.themes.length;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint({"ViewHolder", "InflateParams"})
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Position order fixes which layout each theme entry shows, so the array must list themes
        // in this order; a position past 8 returns convertView unchanged, which may be null.
        switch (position){
            case 0:convertView=this.inflater.inflate(R.layout.theme_ss_layout,null);
                break;
            case 1:convertView=this.inflater.inflate(R.layout.theme_htc_layout,null);
                break;
            case 2:convertView=this.inflater.inflate(R.layout.theme_tuffs_layout,null);
                break;
            case 3:convertView=this.inflater.inflate(R.layout.theme_android_layout,null);
                break;
            case 4:convertView=this.inflater.inflate(R.layout.theme_retro_layout,null);
                break;
            case 5:convertView=this.inflater.inflate(R.layout.theme_intex_layout,null);
                break;
            case 6:convertView=this.inflater.inflate(R.layout.theme_think_layout,null);
                break;
            case 7:convertView=this.inflater.inflate(R.layout.theme_baueria_layout,null);
                break;
            case 8:convertView=this.inflater.inflate(R.layout.theme_techno_layout,null);
                break;

        }

        return convertView;
    }

}
