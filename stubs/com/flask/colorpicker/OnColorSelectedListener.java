package com.flask.colorpicker;

/**
 * Stand-in for the wheel colour picker's colour-selected listener (the real picker is not served
 * by any registry). Called each time the user touches a colour on the wheel.
 */
public interface OnColorSelectedListener {
    void onColorSelected(int selectedColor);
}
