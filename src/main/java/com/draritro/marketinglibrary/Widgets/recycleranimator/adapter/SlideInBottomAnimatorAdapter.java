/*
 * Moves each newly shown row up into place, starting half the list's height below its final
 * position.
 */
package com.draritro.marketinglibrary.Widgets.recycleranimator.adapter;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/** Rows slide up from below. */
public class SlideInBottomAnimatorAdapter extends AnimatorAdapter {

    public SlideInBottomAnimatorAdapter(RecyclerView.Adapter adapter, RecyclerView recyclerView) {
        super(adapter, recyclerView);
    }

    @Override
    protected Animator[] getAnimators(View view) {
        // The list height is read on every bind; while the list has no height yet, getHeight()
        // returns 0 and the row starts in its final place.
        return new Animator[]{ObjectAnimator.ofFloat(view, "translationY", mRecyclerView.getHeight() / 2f, 0f)};
    }
}
