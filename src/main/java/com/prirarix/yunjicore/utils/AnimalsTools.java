package com.prirarix.yunjicore.utils;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;

/**
 * Factories for the arrow turns and popup slides of expandable views. Each keeps its end state
 * (setFillAfter), so the view does not snap back.
 */
public class AnimalsTools {

    /** How long a popup slides in or out. */
    private static final int SLIDE_DURATION = 150;

    /** Turns an arrow from 0 to 180 degrees about its centre. */
    public static RotateAnimation createRotateAnimation(int duration) {
        return rotate(0, 180, duration);
    }

    /** Turns an arrow back from 180 to 0 degrees, undoing createRotateAnimation. */
    public static RotateAnimation createReverseRotateAnimation(int duration) {
        return rotate(180, 0, duration);
    }

    /** Slides a view down from offset pixels (negative: above its place) into its place. */
    public static TranslateAnimation createSlideInAnimation(Context context, int offset) {
        return slide(offset, 0);
    }

    /** Slides a view from its place up to offset pixels, the way createSlideInAnimation came in. */
    public static TranslateAnimation createSlideOutAnimation(Context context, int offset) {
        return slide(0, offset);
    }

    private static RotateAnimation rotate(float from, float to, int duration) {
        RotateAnimation rotate = new RotateAnimation(from, to,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(duration);
        rotate.setFillAfter(true);
        return rotate;
    }

    private static TranslateAnimation slide(int fromY, int toY) {
        TranslateAnimation slide = new TranslateAnimation(0, 0, fromY, toY);
        slide.setDuration(SLIDE_DURATION);
        slide.setFillAfter(true);
        return slide;
    }
}
