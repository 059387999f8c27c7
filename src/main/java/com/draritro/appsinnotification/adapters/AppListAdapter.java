/*
 * Feeds a RecyclerView with installed applications and records the tapped one as the selection for
 * the button identified by prefix. bindHolder fills each row through the PackageManager held in
 * myApplication, drawing position 0 as the fixed All Apps entry, and attaches an AppClickListener.
 * On a tap the listener writes the choice into HomeFragment.preferences and then calls sendResult
 * on the appListFragment passed in, so the fragment reads values that are already committed. clear
 * and addApps edit the shared list in place and post range notifications that match the change.
 */
package com.draritro.appsinnotification.adapters;

import android.content.pm.ApplicationInfo;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.draritro.appsinnotification.appListFragment;
import com.draritro.appsinnotification.HomeFragment;
import com.draritro.appsinnotification.R;
import com.draritro.appsinnotification.myApplication;

import java.util.List;

public class AppListAdapter extends RecyclerView.Adapter {
    private List<ApplicationInfo> apps;
    private int layoutRes;
    /**
     * Key prefix for every preference the click listener writes; the constructor replaces this
     * default.
     */
    String prefix="-1";
    appListFragment listener;
    public class AppClickListener implements View.OnClickListener
    {
        AppHolder holder=null;
        ApplicationInfo app=null;

        public AppClickListener(AppHolder holder,ApplicationInfo app)
        {
            this.holder=holder;
            this.app=app;
        }
        @Override
        public void onClick(View v) {
            // The label starts as All Apps and is replaced with the app's own label whenever
            // loadLabel returns one.
            String label="All Apps";
            if(app.loadLabel(myApplication.mPackageManager)!=null) {
                label = app.loadLabel(myApplication.mPackageManager).toString();
            }
            String selectedApp=label;
            // Entries labelled Add New or All Apps, in any letter case, store that label as the
            // selection; every other entry stores its package name, so an app labelled Camera
            // stores that app's package name.
            if(!label.equalsIgnoreCase("Add New") && !label.equalsIgnoreCase("All Apps"))
            {
                selectedApp = app.packageName;
            }
            // Written under prefix and under getNotImgIdByUIbtnId(prefix), each with a synchronous
            // commit. The shortcut flag is cleared under both.
            HomeFragment.preferences.edit().putString(prefix + "_appselected",selectedApp).commit();

            HomeFragment.preferences.edit().putString(prefix + "_resultselectedpackagelabel", label).commit();
            HomeFragment.preferences.edit().putString(HomeFragment.getNotImgIdByUIbtnId(prefix)+ "_resultselectedpackagelabel", label).commit();
            HomeFragment.preferences.edit().putString(HomeFragment.getNotImgIdByUIbtnId(prefix) + "_appselected",selectedApp).commit();
            HomeFragment.preferences.edit().putBoolean(prefix + "_isshortcut",false).commit();
            HomeFragment.preferences.edit().putBoolean(HomeFragment.getNotImgIdByUIbtnId(prefix) + "_isshortcut", false).commit();


            // Called only after every commit has returned, so the receiver sees the new values.
            listener.sendResult(HomeFragment.KEY_REQ_CODE_FOR_DIALOG);

        }
    }
public AppListAdapter(List<ApplicationInfo> apps, int layoutRes,String prefix,appListFragment listener)
{
    super();
    this.apps=apps;
    this.layoutRes=layoutRes;
    this.prefix=prefix;
    this.listener=listener;
}
public void clear()
{
    int size=apps.size();
    if(size>0)
    {
        for (int i=0;i<size;i++)
        {
            apps.remove(0);
        }
        // One range notification covers every removal; a size of 4 gives notifyItemRangeRemoved(0,
        // 4).
        this.notifyItemRangeRemoved(0,size);
    }
}
public void bindHolder(AppHolder holder, int position)
{
    ApplicationInfo currentApp=apps.get(position);
    // The first entry stands for all apps
    if(position==0)
    {
        holder.label.setText("All Apps");
        // Only the label and icon are replaced here; the listener still carries the
        // ApplicationInfo stored at index 0.
        holder.icon.setImageDrawable(myApplication.mContext.getResources().getDrawable(R.drawable.allapp_icon));
        holder.itemView.setOnClickListener(new AppClickListener(holder,currentApp));

    }else {

        holder.label.setText(currentApp.loadLabel(myApplication.mPackageManager));
        holder.icon.setImageDrawable(currentApp.loadIcon(myApplication.mPackageManager));
        holder.itemView.setOnClickListener(new AppClickListener(holder,currentApp));
    }

}
public AppHolder createHolder(ViewGroup parent,int viewType)
{
  View view= LayoutInflater.from(parent.getContext()).inflate(this.layoutRes,parent,false);
  AppHolder holder=new AppHolder(view);

  return holder;
}
public void addApps(List<ApplicationInfo> appsToAdd)
{
    // start is read before addAll, so adding 2 apps to a list of 5 reports positions 5 and 6 as
    // inserted.
    int start=this.apps.size();
    this.apps.addAll(appsToAdd);
    notifyItemRangeInserted(start,appsToAdd.size());
}
    @Override
    public int getItemCount() {
        // A null list reports zero rows rather than throwing.
        if (this.apps==null)
        {
          return 0;
        }
        return apps.size();
    }

    public static class AppHolder extends RecyclerView.ViewHolder
    {

        public TextView label;
        public ImageView icon;
        public AppHolder(View view)
        {
            super(view);
            label=(TextView) view.findViewById(R.id.txtAppName);
            icon=(ImageView)view.findViewById(R.id.imgAppIcon);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((AppHolder) holder,position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent,viewType);
    }
}
