/*
 * Lays out adapter positions as an optional header at 0, then the items, then an optional footer
 * last, and picks a view type for each position. onCreateViewHolder turns each type into the
 * subclass's header, item or footer holder, and binding is left to the subclass.
 */
package com.draritro.marketinglibrary.Widgets.HFRecyclerView;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

/**
 * RecyclerView adapter with an optional header row before the items and an optional footer row
 * after them. Subclasses create the three kinds of rows and bind them in onBindViewHolder;
 * getItem maps an adapter position to its item.
 */
public abstract class HFRecyclerView<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_FOOTER = 2;

    private final List<T> data;
    private final boolean withHeader;
    private final boolean withFooter;

    public HFRecyclerView(List<T> data, boolean withHeader, boolean withFooter) {
        this.data = data;
        this.withHeader = withHeader;
        this.withFooter = withFooter;
    }

    protected abstract RecyclerView.ViewHolder getHeaderView(LayoutInflater inflater, ViewGroup viewGroup);

    protected abstract RecyclerView.ViewHolder getItemView(LayoutInflater inflater, ViewGroup viewGroup);

    protected abstract RecyclerView.ViewHolder getFooterView(LayoutInflater inflater, ViewGroup viewGroup);

    public T getItem(int position) {
        // Skips the header slot: with a header, position 1 is data item 0; header and footer
        // positions are not items and should not be passed here.
        return data.get(withHeader ? position - 1 : position);
    }

    @Override
    public int getItemCount() {
        // Three items with both header and footer give 5 positions: 0 is the header, 1 to 3 are
        // items and 4 is the footer.
        return data.size() + (withHeader ? 1 : 0) + (withFooter ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (withHeader && position == 0) return TYPE_HEADER;
        // The header test comes first, so with an empty list and both rows enabled, position 0 is
        // the header and position 1 the footer.
        if (withFooter && position == getItemCount() - 1) return TYPE_FOOTER;
        return TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        if (viewType == TYPE_HEADER) return getHeaderView(inflater, viewGroup);
        if (viewType == TYPE_FOOTER) return getFooterView(inflater, viewGroup);
        return getItemView(inflater, viewGroup);
    }
}
