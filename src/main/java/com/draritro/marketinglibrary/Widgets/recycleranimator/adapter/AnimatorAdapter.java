/*
 * Wraps another RecyclerView adapter: view creation, item count and view types pass straight
 * through to it. Each bind also hands the row's view and a fresh set of animators from the
 * subclass to one ViewAnimator. Subclasses only supply getAnimators, and can use the RecyclerView
 * given to the constructor to size their moves.
 */
package com.draritro.marketinglibrary.Widgets.recycleranimator.adapter;

import android.animation.Animator;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.draritro.marketinglibrary.Widgets.recycleranimator.ViewAnimator;

/**
 * Wraps a RecyclerView adapter and animates each row as it first appears; subclasses give the
 * row's animators.
 */
public abstract class AnimatorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final RecyclerView.Adapter mAdapter;
    /**
     * There is one per adapter, so the record of animated positions covers the whole list; callers
     * reach it through getViewAnimator to change the initial delay.
     */
    private final ViewAnimator mViewAnimator = new ViewAnimator();
    protected final RecyclerView mRecyclerView;

    public AnimatorAdapter(RecyclerView.Adapter adapter, RecyclerView recyclerView) {
        mAdapter = adapter;
        mRecyclerView = recyclerView;
    }

    protected abstract Animator[] getAnimators(View view);

    public ViewAnimator getViewAnimator() {
        return mViewAnimator;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return mAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The wrapped adapter binds first, so the row shows its data while it animates.
        // getAnimators runs on every bind, even when ViewAnimator then skips the position.
        mAdapter.onBindViewHolder(holder, position);
        mViewAnimator.animateViewIfNecessary(position, holder.itemView, getAnimators(holder.itemView));
    }

    @Override
    public int getItemCount() {
        return mAdapter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return mAdapter.getItemViewType(position);
    }
}
