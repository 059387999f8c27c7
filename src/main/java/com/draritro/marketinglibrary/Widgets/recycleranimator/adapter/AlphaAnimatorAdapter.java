/*
 * Fades each newly shown row in by animating the view's alpha from 0 to 1, started on the shared
 * AnimatorAdapter schedule and lasting the duration ViewAnimator sets.
 */
package com.draritro.marketinglibrary.Widgets.recycleranimator.adapter;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/** Rows fade in. */
public class AlphaAnimatorAdapter extends AnimatorAdapter {

    public AlphaAnimatorAdapter(RecyclerView.Adapter adapter, RecyclerView recyclerView) {
        super(adapter, recyclerView);
    }

    @Override
    protected Animator[] getAnimators(View view) {
        return new Animator[]{ObjectAnimator.ofFloat(view, "alpha", 0f, 1f)};
    }
}
