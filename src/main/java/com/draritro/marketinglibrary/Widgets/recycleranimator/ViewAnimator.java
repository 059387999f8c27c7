package com.draritro.marketinglibrary.Widgets.recycleranimator;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.os.SystemClock;
import android.view.View;

/**
 * Plays a row's animators the first time its position appears. Rows of the first screenful start
 * one after another after the initial delay; rows scrolled in later start at once.
 */
public class ViewAnimator {
    private static final int ANIMATION_DELAY_MILLIS = 100;
    private static final int ANIMATION_DURATION_MILLIS = 300;
    private int mInitialDelayMillis = 150;
    private int mLastAnimatedPosition = -1;
    private long mFirstAnimationStartMillis = -1;

    public void setInitialDelayMillis(int delayMillis) {
        mInitialDelayMillis = delayMillis;
    }

    public void animateViewIfNecessary(int position, View view, Animator[] animators) {
        if (position <= mLastAnimatedPosition) {
            return;
        }
        mLastAnimatedPosition = position;
        if (mFirstAnimationStartMillis == -1) {
            mFirstAnimationStartMillis = SystemClock.uptimeMillis();
        }
        long elapsed = SystemClock.uptimeMillis() - mFirstAnimationStartMillis;
        AnimatorSet set = new AnimatorSet();
        set.playTogether(animators);
        set.setStartDelay(Math.max(0, mInitialDelayMillis + position * ANIMATION_DELAY_MILLIS - elapsed));
        set.setDuration(ANIMATION_DURATION_MILLIS);
        set.start();
    }
}
