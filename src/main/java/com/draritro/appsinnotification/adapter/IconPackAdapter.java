/*
 * Supplies spinner rows for a list of resolved activities, each showing a label and an icon loaded
 * through the package manager held in myApplication. Rows are recycled through a holder kept in
 * the view tag, so child views are looked up only when a row is first inflated.
 */
package com.draritro.appsinnotification.adapter;

import android.content.Context;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.draritro.appsinnotification.R;
import com.draritro.appsinnotification.myApplication;

import java.util.List;

public class IconPackAdapter extends BaseAdapter {

  private LayoutInflater mInflater;
  public Context mContext;
  /**
   * This field is static, so each new adapter replaces the list that every instance reads.
   */
  private static List<ResolveInfo> mResolveInfos;
  ResolveInfo mResolveInfo;
  Drawable icon = null;

  static class ListContent {
    TextView shapename;
    ImageView imgPreviewIcon;
  }

  public IconPackAdapter(Context context, List<ResolveInfo> iconPacks) {
    mContext = context;
    mResolveInfos = iconPacks;
    mInflater = LayoutInflater.from(mContext);
    icon = context.getResources().getDrawable(R.mipmap.ic_launcher);
  }

  @Override
  public int getCount() {
    return mResolveInfos.size();
  }

  @Override
  public Object getItem(int position) {
    // Returns the position itself, not the ResolveInfo, so callers must index the list themselves.
    return position;
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ListContent holder;

    if (convertView == null) {
      convertView = mInflater.inflate(R.layout.spinner_layout, null);

      holder = new ListContent();

      holder.shapename = (TextView) convertView.findViewById(R.id.txtShapeName);

      holder.imgPreviewIcon = (ImageView) convertView.findViewById(R.id.imgPreviewIcon);
      convertView.setTag(holder);
    } else {
      holder = (ListContent) convertView.getTag();
    }
    // Label and icon are loaded again on every bind, because nothing is cached per position.
    mResolveInfo = mResolveInfos.get(position);
    holder.shapename.setText(mResolveInfo.loadLabel(myApplication.mPackageManager));

    holder.imgPreviewIcon.setImageDrawable(mResolveInfo.loadIcon(myApplication.mPackageManager));
    return convertView;
  }
}
