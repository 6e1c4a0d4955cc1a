package com.obleto.prirarix.item.utils;

import android.animation.ValueAnimator;

import java.lang.reflect.Field;

/**
 * Animators run with the system's duration scale; at 0 (animations switched off in the
 * developer settings) they jump straight to their end. Called before an animator starts, this
 * puts the scale back to 1 so the slide is seen.
 */
public class ValueAnimatorUtil {

    public static void prepareStart() {
        try {
            Field scale = ValueAnimator.class.getDeclaredField("sDurationScale");
            scale.setAccessible(true);
            if (scale.getFloat(null) == 0f) {
                scale.setFloat(null, 1f);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
