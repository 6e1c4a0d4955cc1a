/*
 * Plays a lottery animation in two parts: frames 0 to 20 run once as an intro, then frames 20 to
 * 70 loop. showAndRun starts that sequence if idle and, after a delay, stops and hides the view
 * and then runs a callback.
 */
package com.obleto.live.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;

import io.reactivex.rxjava3.functions.Action;

public class LotteryLottieView extends LottieAnimationView {

    public LotteryLottieView(Context context) {
        super(context);
    }

    public LotteryLottieView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LotteryLottieView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The duration is the postDelayed delay in milliseconds. The callback runs even if the
     * animation already stopped, and anything it throws is printed rather than passed on.
     */
    public void showAndRun(int duration,Action runnable){
        if(!isAnimating())
            playIntroAnimation();

        postDelayed(new Runnable() {
            @Override
            public void run() {
                if(isAnimating()) {
                    cancelAnimation();
                    setVisibility(View.GONE);
                }

                try {
                    runnable.run();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        },duration);
    }

    public void playIntroAnimation(){
        setVisibility(View.VISIBLE);

        // Visibility is set first, so a repeat call while animating still shows the view without
        // adding a second end listener.
        if(isAnimating())
            return ;

        setMinAndMaxFrame(0,20);
        setRepeatCount(0);
        addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Clears the listeners before the loop starts. Otherwise a later cancel of the
                // infinite loop, which also ends the animator, would re-enter this handler and
                // restart playback.
                removeAllAnimatorListeners();
                setMinAndMaxFrame(20,70);
                setFrame(20);
                setRepeatCount(LottieDrawable.INFINITE);
                playAnimation();
            }
        });
        playAnimation();
    }
}
