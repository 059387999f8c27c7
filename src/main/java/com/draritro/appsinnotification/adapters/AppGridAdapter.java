/*
 * Shows installed applications in a grid, each cell with the app's icon and label read through the
 * PackageManager, and launches the tapped app. The backing list is held by reference and changed
 * in place by clear and addApps. Each of them then calls notifyDataSetChanged so the grid re-reads
 * the list. getView binds a LaunchClickListener to each cell, and on a tap it asks the
 * PackageManager for that app's launch intent.
 */
package com.draritro.appsinnotification.adapters;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.draritro.appsinnotification.R;

import java.util.List;

public class AppGridAdapter extends BaseAdapter {
    private List<ApplicationInfo> apps;
    private final LayoutInflater inflater;
    Context context;
    private PackageManager packageManager;
    public AppGridAdapter(Context context, List<ApplicationInfo> apps) {
        this.inflater = LayoutInflater.from(context);
        this.apps=apps;
        this.context=context;
        this.packageManager= context.getPackageManager();
    }

    public ApplicationInfo getApp(int position) {
        return apps.get(position);
    }

    @Override
    public int getCount() {
        return apps.size();
    }

    @Override
    public Object getItem(int position) {
        return getApp(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
/**
 * Removes the head element size times, so a list of 3 is emptied in 3 removals, then sends one
 * change notification; an empty list sends none.
 */
public void clear()
{
    int size=apps.size();
    if(size>0)
    {
        for (int i=0;i<size;i++)
        {
            apps.remove(0);
        }
        this.notifyDataSetChanged();
    }
}
    public void addApps(List<ApplicationInfo> appsToAdd)
    {
        this.apps.addAll(appsToAdd);
        notifyDataSetChanged();
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflate the view from a predefined XML layout
            convertView = inflater.inflate(R.layout.gridview_row_item, parent, false);
            // Child views are cached as tags keyed by their own view ids, so a recycled cell skips
            // findViewById.
            convertView.setTag(R.id.imgAppIconLauncher, convertView.findViewById(R.id.imgAppIconLauncher));
            convertView.setTag(R.id.txtAppNameLauncher, convertView.findViewById(R.id.txtAppNameLauncher));
        }
        // Update the icon and the name
        ImageView icon = (ImageView) convertView.getTag(R.id.imgAppIconLauncher);
        TextView appName = (TextView) convertView.getTag(R.id.txtAppNameLauncher);
        final ApplicationInfo app = getApp(position);
        icon.setImageDrawable(app.loadIcon(packageManager));
        appName.setText(app.loadLabel(packageManager));
        // A new listener is set on every bind, so a recycled cell launches the app at its current
        // position.
        convertView.setOnClickListener(new LaunchClickListener(app));
        return convertView;
    }
    public class LaunchClickListener implements View.OnClickListener
    {
        ApplicationInfo app;

        public LaunchClickListener(ApplicationInfo app)
        {
            this.app=app;
        }
        @Override
        public void onClick(View v) {
            // The launch intent is null for a package with no launchable activity, and the tap
            // then does nothing.
            Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(app.packageName);
            if (launchIntent != null) context.startActivity(launchIntent);

        }
    }
}
