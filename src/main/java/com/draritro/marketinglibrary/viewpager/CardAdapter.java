/*
 * Hands a card pager each card's view by position, and the base elevation of the cards.
 */
package com.draritro.marketinglibrary.viewpager;

import android.support.v7.widget.CardView;

/** What a pager of app cards tells about its cards. */
public interface CardAdapter {

    float getBaseElevation();

    CardView getCardViewAt(int position);
}
