/*
 * Slides each newly shown row in from one full list width to the right, ending at translationX 0.
 */
package com.draritro.marketinglibrary.Widgets.recycleranimator.adapter;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/** Rows slide in from the right. */
public class SlideInRightAnimatorAdapter extends AnimatorAdapter {

    public SlideInRightAnimatorAdapter(RecyclerView.Adapter adapter, RecyclerView recyclerView) {
        super(adapter, recyclerView);
    }

    @Override
    protected Animator[] getAnimators(View view) {
        // The positive start puts the row just off the right edge. The width is read on every
        // bind.
        return new Animator[]{ObjectAnimator.ofFloat(view, "translationX", mRecyclerView.getWidth(), 0f)};
    }
}
