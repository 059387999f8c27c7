package com.draritro.appsinnotification.appintro;

import android.support.v4.view.ViewPager;

interface PageIndicator extends ViewPager.f {

    void setViewPager(ViewPager view);

    /**
     * Same as setViewPager(view), but starts at initialPosition.
     */
    void setViewPager(ViewPager view, int initialPosition);

    void notifyDataSetChanged();

    void setOnPageChangeListener(ViewPager.f listener);

    void setCurrentItem(int item);
}
