/*
 * Builds preconfigured view animations: half-turn rotations about the view's centre, fade-in and
 * fade-out, and a repeating text blink. Each factory returns a new animation with fillAfter set so
 * the view keeps its final frame, and callers attach and start it. The blink pairs two fades whose
 * end listeners hand off to each other for as long as the view's tag equals 1.
 */
package com.prirarix.obleto.utils;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

public class AnimalsTools {

    public static RotateAnimation rotateAnimaIn(int duration) {
        // Pivots at half the view's own width and height and turns from 180 to 0 degrees, so a
        // view turned by rotateAnimaOut returns upright.
        RotateAnimation rotate = new RotateAnimation(180, 0,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(duration);// 动画时间
        rotate.setFillAfter(true);// 保持动画结束状态 ，否则动画的状态会回复
        return rotate;

    }

    public static RotateAnimation rotateAnimaOut(int duration) {
        // Reverse of rotateAnimaIn: 0 to 180 degrees about the same centre pivot.
        RotateAnimation rotate = new RotateAnimation(0, 180,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(duration);// 动画时间
        rotate.setFillAfter(true);// 保持动画结束状态
        return rotate;

    }

    public static AlphaAnimation alphaAnimaShow(int duration) {
        // Alpha goes from fully transparent to opaque over duration milliseconds; alphaAnimaHidden
        // below runs the same range backwards.
        AlphaAnimation alpha = new AlphaAnimation(0, 1);
        alpha.setDuration(duration);
        alpha.setFillAfter(true);
        return alpha;

    }

    public static AlphaAnimation alphaAnimaHidden(int duration) {
        AlphaAnimation alpha = new AlphaAnimation(1, 0);
        alpha.setDuration(duration);
        alpha.setFillAfter(true);
        return alpha;

    }

    /***
     * 文字的缓慢显示隐藏
     */
    public static Animation getMessageAnimation(final View view) {
        // Fade-out and fade-in of 1000 ms each; the returned fade-out is the first half of the
        // cycle, so one full blink takes 2000 ms.
        final AlphaAnimation loadingAnimation = new AlphaAnimation(1.0f, 0.0f);
        loadingAnimation.setDuration(1000);
        loadingAnimation.setFillAfter(true);
        final AlphaAnimation loadingAnimation2 = new AlphaAnimation(0.0f, 1.0f);
        loadingAnimation2.setDuration(1000);
        loadingAnimation2.setFillAfter(true);
        loadingAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                // The view's tag must be an Integer: 1 keeps the loop going, any other Integer
                // stops it after the current fade, and a null or non-Integer tag throws on
                // unboxing or cast.
                if ((Integer) view.getTag() == 1) {
                    // setAnimation replaces the finished fade on the view before the other one
                    // starts, so the two alternate on the same view.
                    view.setAnimation(loadingAnimation2);
                    loadingAnimation2.start();
                }
            }
        });
        loadingAnimation2.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation arg0) {
            }

            @SuppressWarnings("deprecation")
            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @SuppressWarnings("deprecation")
            @Override
            public void onAnimationEnd(Animation arg0) {
                if ((Integer) view.getTag() == 1) {
                    view.setAnimation(loadingAnimation);
                    loadingAnimation.start();
                }
            }
        });

        // The caller attaches and starts this fade-out and must set the tag to 1 beforehand, or
        // the loop stops after one fade.
        return loadingAnimation;
    }
}
