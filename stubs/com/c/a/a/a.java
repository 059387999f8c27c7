package com.c.a.a;

import android.content.DialogInterface;

/**
 * Stand-in for the wheel colour picker's positive-button listener: gets the chosen colour.
 */
public interface a {
    void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors);
}
