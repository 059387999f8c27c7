/*
 * Grows each newly shown row from half its width and height to full size. Both axes are animated
 * together about the view's pivot, on the shared AnimatorAdapter schedule.
 */
package com.draritro.marketinglibrary.Widgets.recycleranimator.adapter;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/** Rows grow from half size. */
public class ScaleInAnimatorAdapter extends AnimatorAdapter {

    public ScaleInAnimatorAdapter(RecyclerView.Adapter adapter, RecyclerView recyclerView) {
        super(adapter, recyclerView);
    }

    @Override
    protected Animator[] getAnimators(View view) {
        return new Animator[]{ObjectAnimator.ofFloat(view, "scaleX", 0.5f, 1f), ObjectAnimator.ofFloat(view, "scaleY", 0.5f, 1f)};
    }
}
