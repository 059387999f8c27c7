/*
 * Inflates fragment_unlock and passes a tap on its button to GuillotineActivity.launchPurchase
 * with the unlock product id; the purchase result and the preferences it sets are handled there.
 */
package com.draritro.appsinnotification;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The unlock screen shown for locked options: its button buys the unlock from the store.
 */
public class unlockFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_unlock, container, false);
        view.findViewById(R.id.btnUnlock).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GuillotineActivity.launchPurchase(GuillotineActivity.PRODUCT_UNLOCK);
            }
        });
        return view;
    }
}
