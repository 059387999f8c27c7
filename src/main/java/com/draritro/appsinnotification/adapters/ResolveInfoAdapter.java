/*
 * Adapts a list of ResolveInfo entries to spinner rows that show each entry's label and icon, both
 * loaded through the PackageManager held in myApplication. Rows are recycled through a
 * SpinnerHolder stored as the view's tag. The list is held in a static field, so every instance
 * reads the list given to the most recent constructor.
 */
package com.draritro.appsinnotification.adapters;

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

public class ResolveInfoAdapter extends BaseAdapter {
    private static List<ResolveInfo> resolves;
    public Context context;
    private LayoutInflater inflater;
    ResolveInfo current;
    Drawable placeholder = null;
    public ResolveInfoAdapter(Context context,List<ResolveInfo> resolveList
    ) {
        this.context=context;
        this.resolves=resolveList;
        inflater=LayoutInflater.from(context);
        placeholder=this.context.getResources().getDrawable(R.mipmap.ic_launcher);
    }



    @Override
    public int getCount() {
        return this.resolves.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself as an Integer, not the ResolveInfo at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SpinnerHolder holder;
        // A new row is inflated and its child views are looked up once; a recycled row reuses the
        // holder from its tag.
        if (convertView == null) {
            //  DO INFLATING
            convertView=this.inflater.inflate(R.layout.spinner_layout,null);
            holder = new SpinnerHolder();

            holder.label=(TextView)convertView.findViewById(R.id.txtShapeName);
            holder.preview=(ImageView)convertView.findViewById(R.id.imgPreviewIcon);
            convertView.setTag(holder);
        }else{
            // RECYCLE ME
            holder = (SpinnerHolder) convertView.getTag();
        }
        // current is overwritten on each call and ends up holding the last row bound.
        current=resolves.get(position);

        holder.label.setText(current.loadLabel(myApplication.mPackageManager));
        holder.preview.setImageDrawable(current.loadIcon(myApplication.mPackageManager));
        return convertView;
    }
    static class SpinnerHolder {
        ImageView preview;
        TextView label;
    }

}
