/*
 * Contract for a view that tracks a ViewPager's position: it gets the pager's page-change
 * callbacks and lets callers bind it and select pages.
 */
package com.draritro.appsinnotification.appintro;

import android.support.v4.view.ViewPager;

interface PageIndicator extends ViewPager.OnPageChangeListener {

    void setViewPager(ViewPager view);

    void setViewPager(ViewPager view, int initialPosition);

    void notifyDataSetChanged();

    void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

    void setCurrentItem(int item);
}
