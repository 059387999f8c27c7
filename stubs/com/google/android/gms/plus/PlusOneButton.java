/*
 * Lacks the other members of the real widget.
 */
package com.google.android.gms.plus;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * Stand-in for the "+1" widget of a sign-in service (not rebuilt): a plain button labelled "+1"
 * with the member the settings screen calls.
 */
public class PlusOneButton extends Button {

    public PlusOneButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("+1");
    }

    /**
     * Ignores its arguments, unlike the real widget's initialize.
     */
    public void initialize(String url, int requestCode) {
    }
}
