/*
 * Serves one preview row per entry of the arrayThemes string resource and picks a fixed layout by
 * position. The strings set only the row count; each row's content comes from its layout.
 */
package com.draritro.appsinnotification.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.draritro.appsinnotification.R;

public class ThemeAdapter extends BaseAdapter {

  private LayoutInflater mInflater;
  public Context mContext;
  /**
   * This field is static, so all instances share it and each constructor reloads it.
   */
  private static String[] themes;
  Drawable icon = null;

  public ThemeAdapter(Context context) {
    mContext = context;
    mInflater = LayoutInflater.from(mContext);
    themes = context.getResources().getStringArray(R.array.arrayThemes);
    icon = context.getResources().getDrawable(R.mipmap.ic_launcher);
  }

  @Override
  public int getCount() {
    return themes.length;
  }

  @Override
  public Object getItem(int position) {
    // Returns the position as the item, so no theme string is handed out.
    return position;
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @SuppressLint({"ViewHolder", "InflateParams"}) @Override
  public View getView(int position, View convertView, ViewGroup parent) {

    // A fresh view is inflated on every call and convertView is never reused, which is why the
    // ViewHolder lint warning is suppressed. Positions 0 to 8 map to the nine layouts in order,
    // and any other position returns the incoming convertView unchanged.
    switch (position) {
      case 0:
        convertView = mInflater.inflate(R.layout.theme_ss_layout, null);
        break;
      case 1:
        convertView = mInflater.inflate(R.layout.theme_htc_layout, null);
        break;
      case 2:
        convertView = mInflater.inflate(R.layout.theme_tuffs_layout, null);
        break;
      case 3:
        convertView = mInflater.inflate(R.layout.theme_android_layout, null);
        break;
      case 4:
        convertView = mInflater.inflate(R.layout.theme_retro_layout, null);
        break;
      case 5:
        convertView = mInflater.inflate(R.layout.theme_intex_layout, null);
        break;
      case 6:
        convertView = mInflater.inflate(R.layout.theme_think_layout, null);
        break;
      case 7:
        convertView = mInflater.inflate(R.layout.theme_baueria_layout, null);
        break;
      case 8:
        convertView = mInflater.inflate(R.layout.theme_techno_layout, null);
        break;
    }
    return convertView;
  }
}
