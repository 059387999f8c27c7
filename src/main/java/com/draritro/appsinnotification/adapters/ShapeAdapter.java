/*
 * Supplies a spinner with one row per shape name from a string-array resource, each with a preview
 * icon drawn on the fly by IconRenderer. The preview's fill comes from the iconlayercolor setting,
 * falling back to a resource color, and its shape comes from shapeForIndex(position). The array
 * order must therefore match IconRenderer's index order, or a row's name and picture will
 * disagree.
 */
package com.draritro.appsinnotification.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.draritro.appsinnotification.R;
import com.draritro.appsinnotification.marketing.IconRenderer;
import com.draritro.appsinnotification.myApplication;

public class ShapeAdapter extends BaseAdapter {
    private static String[] shapes;
    public Context context;
    private LayoutInflater inflater;
    Drawable placeholder = null;
    public ShapeAdapter(Context context) {
        this.context=context;
        inflater=LayoutInflater.from(context);
        // shapes is static, so each construction reloads the one array shared by every instance.
        shapes=this.context.getResources().getStringArray(R.array.arrayShapesNew);
        placeholder=this.context.getResources().getDrawable(R.mipmap.ic_launcher);
    }

    @Override
    public int getCount() {
        return this.shapes.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the shape name.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ShapeHolder holder;
        if (convertView == null) {
            //  DO INFLATING
            convertView=this.inflater.inflate(R.layout.spinner_layout,null);
            holder = new ShapeHolder();

            holder.label=(TextView)convertView.findViewById(R.id.txtShapeName);
            holder.preview=(ImageView)convertView.findViewById(R.id.imgPreviewIcon);
            convertView.setTag(holder);
        }else{
            // RECYCLE ME
            holder = (ShapeHolder) convertView.getTag();
        }
        holder.label.setText(shapes[position]);
        // The color setting is read on every bind, so a changed color shows in rows drawn after
        // the change.
        holder.preview.setImageBitmap(IconRenderer.createShapeIcon(myApplication.mysettings.getInt("iconlayercolor",context.getResources().getColor(R.color.guillotine_background))
                ,IconRenderer.shapeForIndex(position)));
        return convertView;
    }
    static class ShapeHolder {
        ImageView preview;
        TextView label;
    }
}
