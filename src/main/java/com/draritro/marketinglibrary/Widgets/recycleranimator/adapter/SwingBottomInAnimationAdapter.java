/*
 * Brings each newly shown row up from a full list height below while it turns about its horizontal
 * axis back to flat.
 */
package com.draritro.marketinglibrary.Widgets.recycleranimator.adapter;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/** Rows swing up from below, tilted back. */
public class SwingBottomInAnimationAdapter extends AnimatorAdapter {

    public SwingBottomInAnimationAdapter(RecyclerView.Adapter adapter, RecyclerView recyclerView) {
        super(adapter, recyclerView);
    }

    @Override
    protected Animator[] getAnimators(View view) {
        // The two animators play together: the row rises from the list's height to 0, and
        // rotationX goes from 45 degrees to 0.
        return new Animator[]{ObjectAnimator.ofFloat(view, "translationY", mRecyclerView.getHeight(), 0f),
                ObjectAnimator.ofFloat(view, "rotationX", 45f, 0f)};
    }
}
