package com.obleto.foundlib.widget;

/** The way a finger slides across a ClearScreenLayout to clear its views away. */
public enum SlideDirection {
    LEFT,
    RIGHT
}
