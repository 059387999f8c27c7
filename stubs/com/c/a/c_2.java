package com.c.a;

/**
 * Stand-in for the wheel colour picker's wheel types (only the one the app asks for).
 */
public class c_2 {
    public enum a {
        FLOWER
    }
}
