/*
 * Feeds a RecyclerView with AppInfo items and turns a tap into either an app selection or a
 * shortcut request, depending on listener.isShortCut(). In the selection path, the item's name or
 * package name is written into HomeFragment.preferences under keys built from prefix, and then
 * sendResult is called, so the fragment reads committed values. clear and addItems change the
 * shared list in place and post range notifications sized to the change. bindHolder gives every
 * row a fresh ItemClickListener that holds that row's item.
 */
package com.draritro.appsinnotification.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.draritro.appsinnotification.AppInfo;
import com.draritro.appsinnotification.appListFragment;
import com.draritro.appsinnotification.HomeFragment;
import com.draritro.appsinnotification.R;

import java.util.List;

public class SelectionAdapter extends RecyclerView.Adapter {
    private List<AppInfo> items;
    private int layoutRes;
    public class ItemClickListener implements View.OnClickListener
    {
        ItemHolder holder = null;
        AppInfo item = null;

        public ItemClickListener(ItemHolder holder,AppInfo item)
        {
            this.holder=holder;
            this.item=item;
        }
        @Override
        public void onClick(View v) {
            // In shortcut mode no preferences are written and the tapped item goes straight to
            // askShortcutResult.
            if(!listener.isShortCut()) {
                // Add New and All Apps items, matched ignoring case, keep their name as the stored
                // selection; all others store their package name, so an item named Clock stores
                // its package name.
                String selectedApp = item.getName();
                if(!item.getName().equalsIgnoreCase("Add New") && !item.getName().equalsIgnoreCase("All Apps"))
                {
                    selectedApp = item.getPackageName();
                }

                // Each value is written under both prefix and getNotImgIdByUIbtnId(prefix), so both
                // key sets hold the same choice. Every commit is synchronous.
                HomeFragment.preferences.edit().putString(prefix + "_appselected", selectedApp).commit();
                HomeFragment.preferences.edit().putString(prefix + "_resultselectedpackagelabel",item.getName()).commit();
                HomeFragment.preferences.edit().putString(HomeFragment.getNotImgIdByUIbtnId(prefix)+ "_resultselectedpackagelabel",item.getName()).commit();
                HomeFragment.preferences.edit().putString(HomeFragment.getNotImgIdByUIbtnId(prefix) + "_appselected", selectedApp).commit();
                // The shortcut flag is set to false under both key sets, marking the stored
                // selection as an app rather than a shortcut.
                HomeFragment.preferences.edit().putBoolean(prefix + "_isshortcut",false).commit();
                HomeFragment.preferences.edit().putBoolean(HomeFragment.getNotImgIdByUIbtnId(prefix) + "_isshortcut",false).commit();


                listener.sendResult(HomeFragment.KEY_REQ_CODE_FOR_DIALOG);
            }else{
                listener.askShortcutResult(item);
            }

        }
    }

    /**
     * Key prefix for the preference writes; the constructor replaces the "-1" default.
     */
    String prefix="-1";
    appListFragment listener;
    public SelectionAdapter(List<AppInfo> items, int layoutRes,String prefix,appListFragment listener)
    {
        super();
        this.items=items;
        this.layoutRes=layoutRes;
        this.prefix=prefix;
        this.listener=listener;
    }
    public void clear()
    {
        int size=items.size();
        if(size>0)
        {
            // Removes index 0 size times so the list ends empty, then one notification reports
            // positions 0 to size-1 as removed.
            for (int i=0;i<size;i++)
            {
                items.remove(0);
            }
            this.notifyItemRangeRemoved(0,size);
        }
    }
    public void bindHolder(ItemHolder holder,int position)
    {
        AppInfo currentItem=items.get(position);

        holder.name.setText(currentItem.getName());
        holder.icon.setImageDrawable(currentItem.getIcon());
        // The listener is rebuilt on each bind, so a recycled row acts on the item it now shows.
        holder.itemView.setOnClickListener(new ItemClickListener(holder,currentItem));


    }
    public ItemHolder createHolder(ViewGroup parent,int viewType)
    {
        View view= LayoutInflater.from(parent.getContext()).inflate(this.layoutRes,parent,false);
        ItemHolder holder=new ItemHolder(view);

        return holder;
    }
    public void addItems(List<AppInfo> itemsToAdd)
    {
        // start is read before addAll; with 3 items and 2 added, positions 3 and 4 are reported as
        // inserted.
        int start=this.items.size();
        this.items.addAll(itemsToAdd);
        notifyItemRangeInserted(start,itemsToAdd.size());
    }
    @Override
    public int getItemCount() {
        // A null list reports no rows instead of throwing.
        if (this.items==null)
        {
            return 0;
        }
        return items.size();
    }

    public static class ItemHolder extends RecyclerView.ViewHolder
    {

        public TextView name;
        public ImageView icon;
        public ItemHolder(View view)
        {
            super(view);
            name=(TextView) view.findViewById(R.id.txtAppName);
            icon=(ImageView)view.findViewById(R.id.imgAppIcon);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ItemHolder) holder,position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent,viewType);
    }

}
