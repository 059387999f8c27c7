/*
 * Lists ApplicationInfo entries in a RecyclerView and saves the tapped app as the choice for the
 * button the list was opened for. Row 0 is drawn as an All Apps entry with a fixed icon, and the
 * other rows load their label and icon from myApplication.mPackageManager. A tap writes the choice
 * to HomeFragment.preferences and calls sendResult on the owning appListFragment, with no shortcut
 * branch.
 */
package com.draritro.appsinnotification.adapter;

import android.content.pm.ApplicationInfo;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.draritro.appsinnotification.HomeFragment;
import com.draritro.appsinnotification.R;
import com.draritro.appsinnotification.appListFragment;
import com.draritro.appsinnotification.myApplication;

import java.util.List;

public class NewApplicationAdapter extends RecyclerView.Adapter<NewApplicationAdapter.ViewHolder> {

    private List<ApplicationInfo> applications;
    private int rowLayout;
    String ClickedButtonId = "-1";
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

    public NewApplicationAdapter(List<ApplicationInfo> applications, int rowLayout, String ClickedBtnId, appListFragment dialogFragment) {
        this.applications = applications;
        this.rowLayout = rowLayout;
        this.ClickedButtonId = ClickedBtnId;
        this.dialogFragment = dialogFragment;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(rowLayout, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        final ApplicationInfo applicationInfo = applications.get(i);
        // Row 0 replaces the entry's own label and icon on screen, but its listener still carries
        // that entry.
        if (i == 0) {
            viewHolder.name.setText("All Apps");
            viewHolder.image.setImageDrawable(myApplication.mContext.getResources().getDrawable(R.drawable.allapp_icon));
            // A new listener on each bind ties the click to the entry now shown in this recycled
            // holder.
            NewApplicationAdapter.ExternalOnClickListener externalOnClickListener = new ExternalOnClickListener(viewHolder, applicationInfo);
            viewHolder.itemView.setOnClickListener(externalOnClickListener);
        } else {
            viewHolder.name.setText(applicationInfo.loadLabel(myApplication.mPackageManager));
            viewHolder.image.setImageDrawable(applicationInfo.loadIcon(myApplication.mPackageManager));
            NewApplicationAdapter.ExternalOnClickListener externalOnClickListener = new ExternalOnClickListener(viewHolder, applicationInfo);
            viewHolder.itemView.setOnClickListener(externalOnClickListener);
        }
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return applications == null ? 0 : applications.size();
    }

    public void addApplications(List<ApplicationInfo> applications) {
        // The insert range starts at the old size, so 2 items appended to 4 notify positions 4 and
        // 5.
        int start = this.applications.size();
        this.applications.addAll(applications);
        notifyItemRangeInserted(start, applications.size());
    }

    public void clearApplications() {

        int size = applications.size();

        if (size > 0) {
            // Empties the same list object in place, then sends a single removal of positions 0 to
            // size minus 1.
            for (int i = 0; i < size; i++) {
                applications.remove(0);
            }
            notifyItemRangeRemoved(0, size);
        }
    }

    public class ExternalOnClickListener implements View.OnClickListener {

        ViewHolder viewHolder;
        ApplicationInfo appInfo;

        public ExternalOnClickListener(ViewHolder viewHolder, ApplicationInfo appInfo) {
            this.viewHolder = viewHolder;
            this.appInfo = appInfo;
        }

        @Override
        public void onClick(View view) {
            // The label is loaded from the package manager, and only a null result falls back to
            // All Apps.
            String label = appInfo.loadLabel(myApplication.mPackageManager) != null ? appInfo.loadLabel(myApplication.mPackageManager).toString() : "All Apps";
            String resultselectedpackagename = label;
            // Add New and All Apps, in any case, keep the label as the stored selection; any other
            // label stores the package name instead.
            if (!label.equalsIgnoreCase("Add New") && !label.equalsIgnoreCase("All Apps"))
                resultselectedpackagename = appInfo.packageName;
            // Each key is written under the button id and again under the id from
            // HomeFragment.getNotImgIdByUIbtnId, which makes six commits. For button 2 and package
            // pkg.b labelled B, 2_appselected becomes pkg.b, 2_resultselectedpackagelabel becomes
            // B and 2_isshortcut becomes false.
            HomeFragment.preferences.edit().putString(ClickedButtonId + "_appselected", resultselectedpackagename).commit();
            HomeFragment.preferences.edit().putString(ClickedButtonId + "_resultselectedpackagelabel", label).commit();
            HomeFragment.preferences.edit().putString(HomeFragment.getNotImgIdByUIbtnId(ClickedButtonId) + "_resultselectedpackagelabel", label).commit();
            HomeFragment.preferences.edit().putString(HomeFragment.getNotImgIdByUIbtnId(ClickedButtonId) + "_appselected", resultselectedpackagename).commit();
            HomeFragment.preferences.edit().putBoolean(ClickedButtonId + "_isshortcut", false).commit();
            HomeFragment.preferences.edit().putBoolean(HomeFragment.getNotImgIdByUIbtnId(ClickedButtonId) + "_isshortcut", false).commit();
            dialogFragment.sendResult(HomeFragment.KEY_REQ_CODE_FOR_DIALOG);
        }
    }
}
