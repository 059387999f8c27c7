/*
 * Feeds a RecyclerView with AppInfo rows and turns a tap into a stored app choice for the button
 * the list was opened for. The owning appListFragment decides on each tap which path runs. Either
 * the choice goes straight into HomeFragment.preferences and is reported with sendResult, or it is
 * passed to the fragment's shortcut flow. The add and clear methods change the list held here and
 * then notify the exact range.
 */
package com.draritro.appsinnotification.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.draritro.appsinnotification.AppInfo;
import com.draritro.appsinnotification.HomeFragment;
import com.draritro.appsinnotification.R;
import com.draritro.appsinnotification.appListFragment;

import java.util.List;

public class ApplicationAdapter extends RecyclerView.Adapter<ApplicationAdapter.ViewHolder> {

    private List<AppInfo> applications;
    private int rowLayout;
    /**
     * This is the prefix of every preference key written on a tap; the constructor always replaces
     * the default.
     */
    String ClickedButtonId = "-1";

    public static final String key_3 = "Th8S0VSRLZMWGzU2DvOatyKFUYXI5xD1+EcrxyvB7gBHaaLYa9feAiynbCJtGYNl+o0Pvukw4b2xgb2o0X+HX1Olimla";
    appListFragment dialogFragment;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public ImageView image;

        public ViewHolder(View v) {
            super(v);
            name = (TextView) v.findViewById(R.id.txtAppName);
            image = (ImageView) v.findViewById(R.id.imgAppIcon);
        }
    }

    public ApplicationAdapter(List<AppInfo> applications, int rowLayout, String ClickedButtonId, appListFragment dialogFragment) {
        this.applications = applications;
        this.rowLayout = rowLayout;
        this.ClickedButtonId = ClickedButtonId;
        this.dialogFragment = dialogFragment;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(rowLayout, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        final AppInfo appInfo = applications.get(i);
        viewHolder.name.setText(appInfo.getName());
        viewHolder.image.setImageDrawable(appInfo.getIcon());

        // A new listener is made on every bind so it carries the AppInfo now shown in this
        // recycled holder.
        ApplicationAdapter.ExternalOnClickListener externalOnClickListener = new ExternalOnClickListener(viewHolder, appInfo);
        viewHolder.itemView.setOnClickListener(externalOnClickListener);

    }


    @Override
    public int getItemCount() {
        // A null list is shown as empty instead of throwing.
        return applications == null ? 0 : applications.size();
    }

    public void addApplications(List<AppInfo> applications) {
        // The insert range starts at the old size, so appending 3 items to a list of 5 notifies
        // positions 5 to 7.
        int start = this.applications.size();
        this.applications.addAll(applications);
        notifyItemRangeInserted(start, applications.size());
    }

    public void clearApplications() {

        int size = applications.size();

        if (size > 0) {
            // Removes the head size times, which empties the same list object in place, then sends
            // one range removal.
            for (int i = 0; i < size; i++) {
                applications.remove(0);
            }
            notifyItemRangeRemoved(0, size);
        }
    }

    public class ExternalOnClickListener implements View.OnClickListener {

        ViewHolder viewHolder;
        AppInfo appInfo;

        public ExternalOnClickListener(ViewHolder viewHolder, AppInfo appInfo) {
            this.viewHolder = viewHolder;
            this.appInfo = appInfo;
        }

        @Override
        public void onClick(View view) {
            if (!dialogFragment.isShortCut()) {
                String resultselectedpackagename = appInfo.getName();
                // Rows labelled Add New or All Apps, in any case, store the label itself as the
                // selection; every other row stores its package name.
                if (!appInfo.getName().equalsIgnoreCase("Add New") && !appInfo.getName().equalsIgnoreCase("All Apps"))
                    resultselectedpackagename = appInfo.getPackageName();
                // Each value goes under the button id and again under the id that
                // HomeFragment.getNotImgIdByUIbtnId maps it to. For id 3 and package pkg.a
                // labelled A, the keys 3_appselected, 3_resultselectedpackagelabel and
                // 3_isshortcut get pkg.a, A and false.
                HomeFragment.preferences.edit().putString(ClickedButtonId + "_appselected", resultselectedpackagename).commit();
                HomeFragment.preferences.edit().putString(ClickedButtonId + "_resultselectedpackagelabel", appInfo.getName()).commit();
                HomeFragment.preferences.edit().putString(HomeFragment.getNotImgIdByUIbtnId(ClickedButtonId) + "_resultselectedpackagelabel", appInfo.getName()).commit();
                HomeFragment.preferences.edit().putString(HomeFragment.getNotImgIdByUIbtnId(ClickedButtonId) + "_appselected", resultselectedpackagename).commit();
                HomeFragment.preferences.edit().putBoolean(ClickedButtonId + "_isshortcut", false).commit();
                HomeFragment.preferences.edit().putBoolean(HomeFragment.getNotImgIdByUIbtnId(ClickedButtonId) + "_isshortcut", false).commit();
                dialogFragment.sendResult(HomeFragment.KEY_REQ_CODE_FOR_DIALOG);
            } else {
                dialogFragment.askShortcutResult(appInfo);
            }
        }
    }
}
