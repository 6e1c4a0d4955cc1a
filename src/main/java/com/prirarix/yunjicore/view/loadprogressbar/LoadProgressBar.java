/*
 * Draws a thin load-progress bar and animates it toward each reported value. setProgress filters
 * incoming values, and animateProgress tweens the progress field over 300 ms, redrawing on each
 * frame. onDraw fills a rectangle whose length is width times progress over 100. On reaching 100
 * the bar fades out over 500 ms and then hides itself. hideIfComplete, if called before the bar
 * reaches 100, first animates it up to 100.
 */
package com.prirarix.yunjicore.view.loadprogressbar;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;

import androidx.core.content.ContextCompat;

import com.prirarix.yunjicore.R;
import com.prirarix.yunjicore.utils.CommonTools;

public class LoadProgressBar extends View {
    public int width;
    public int progress;
    public Context context;
    public Paint paint;
    public ValueAnimator progressAnimator;


    public LoadProgressBar(Context context) {
        this(context, null);
    }

    public LoadProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initPaint();
    }

    public final void initPaint() {
        paint = new Paint();
        paint.setColor(ContextCompat.getColor(context, R.color.text_F10D3B));
    }

    public void setProgress(int progress) {
        // Values of 90 or more jump straight to 100, so the bar finishes in one run.
        if (progress >= 90) {
            progress = 100;
        }
        //当前进度达到90后不再更新
        if (this.progress < 90 && progress >= this.progress) {
            animateProgress(this.progress, progress);
        }
    }

    public final void animateProgress(final int progress, int progress1) {
       // Only one tween runs at a time; the new one starts from the start value the caller passes,
       // not from where the cancelled tween stopped.
       if (progressAnimator != null) {
           progressAnimator.cancel();
       }
       progressAnimator = ValueAnimator.ofInt(progress, progress1);
       progressAnimator.setDuration(300);
       progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
           @Override
           public void onAnimationUpdate(ValueAnimator animation) {
               final int last = (int) animation.getAnimatedValue();
               updateProgress(LoadProgressBar.this, last);

               // Only reaching exactly 100 starts the fade; a run that ends below 100 leaves the
               // bar visible.
               if (last == 100) {
                  onProgressComplete(LoadProgressBar.this);
               }
           }
       });
       progressAnimator.start();
    }
    public static void updateProgress(LoadProgressBar me, int last) {
        me.setNewProgress(last);
    }
    public static void onProgressComplete(LoadProgressBar me) {
        me.fadeOut();
    }
    private void setNewProgress(int last) {
         progress = last;
         postInvalidate();
    }

    @Override
    public void onDetachedFromWindow() {
        // Stops both the fade animation and the progress tween so neither keeps running after
        // detach.
        clearAnimation();
        if (progressAnimator != null) {
            progressAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The drawn height is a fixed 6 pixels, while onMeasure reserves 6 dp. With a width of
        // 1080 and progress 50, the bar spans 540.
        canvas.drawRect(0, 0, width * (progress / 100f), 6, paint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Width is the spec size whatever the measure mode; height is always 6 dp.
        width = MeasureSpec.getSize(widthMeasureSpec);
        int height = CommonTools.dpToPxWithContext(context,6);
        setMeasuredDimension(width, height);
    }
    public final void fadeOut() {
        AnimationSet set = new AnimationSet(context, null);
        Animation anim = new AlphaAnimation(1, 0);
        anim.setDuration(500);
        set.addAnimation(anim);

        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                hideIfComplete();
            }
            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        startAnimation(set);
    }
    /**
     * Called at the end of the fade and by finishProgress. Below 100 it tweens to 100, and that
     * tween's update then starts the fade again. At 100 it removes the bar from the layout.
     */
    public void hideIfComplete() {
        if (progress < 100) {
            animateProgress(progress, 100);
        } else {
             setVisibility(GONE);
        }
    }
}
