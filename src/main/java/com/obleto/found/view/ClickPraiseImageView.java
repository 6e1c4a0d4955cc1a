/*
 * Image view that plays a frame animation and tells a listener when it starts and when its summed
 * frame time has passed.
 */
package com.obleto.found.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class ClickPraiseImageView extends AppCompatImageView {

    public ClickPraiseImageView(Context context) {
        super(context);
    }


    public ClickPraiseImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClickPraiseImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void playFrameAnimation(int animationRes, final OnFrameAnimaListener frameListener) {
        setImageResource(animationRes);
        // The resource must be an animation-list drawable, or this cast throws.
        AnimationDrawable animationDrawable = (AnimationDrawable) getDrawable();
        animationDrawable.start();
        if (frameListener != null) {
            frameListener.onStart();
        }
        // The end is not observed on the drawable. onEnd is posted after the sum of all frame
        // durations, so three frames of 100 ms fire it after 300 ms, and a looping animation keeps
        // running past that point.
        int totalTime = 0;
        int frameCount = animationDrawable.getNumberOfFrames();

        for (int i = 0; i < frameCount; i++) {
            totalTime += animationDrawable.getDuration(i);
        }
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (frameListener != null) {
                    frameListener.onEnd();
                }
            }
        }, totalTime);
    }

    public interface OnFrameAnimaListener {
        void onStart();
        void onEnd();
    }

}
