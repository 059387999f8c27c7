package com.flask.colorpicker;

/**
 * Stand-in for the wheel colour picker's wheel types (only the one the app asks for).
 */
public class ColorPickerView {
    public enum WHEEL_TYPE {
        /**
         * No CIRCLE type, which the library also offers.
         */
        FLOWER
    }
}
