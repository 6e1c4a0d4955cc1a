/*
 * Implements a record button that takes over its own touch handling: a short press reports
 * onTakePhoto, and a press held past the system long-press timeout without moving starts
 * recording. Three centered children are stacked inside it: a larger shutter icon, a smaller
 * shutter icon on top of it, and a TimeCircleProgress ring on top of both. A long press sets
 * isRecording, reports onLongPressStart, grows the larger icon to the ring's size and shrinks the
 * smaller one. Any release or cancel reports onRecordEnd and, while recording, plays the reverse
 * animation. Callers push elapsed progress into the ring through setProgress.
 */
package com.video.mrecord.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.video.mrecord.R;

/**
 * 录制按钮控件, 单击拍照, 长按录制并显示录制进度
 */

public class RecordTimeProgressView extends RelativeLayout {

    /**
     * May be null; every callback site checks it before calling.
     */
    public OnRecordViewListener listener;
    public Context context;
    public Paint ringPaint;
    public Paint centerPaint;
    public Paint haloPaint;
    /**
     * These radii are in pixels, converted from dp in init, and serve both as child sizes (doubled
     * into diameters) and as the ratios for the scale animations.
     */
    public float upIconRadius;
    public float upScaleRadius;
    public float downIconRadius;

    public float progressRadius;
    /**
     * Colors are parsed once in init, so changing these fields later has no effect on the paints.
     */
    public String progressColor = "#CCFF8300";
    public String centerColor = "#FFFFFF";
    public String haloColor = "#7FFFFFFF";
    /**
     * Duration in milliseconds, used by both scale animations.
     */
    public int animationDuration = 150;
    //是否录制中
    public boolean isRecording = false;
    //按下时间
    public long pressDownTime = 0;
    public long pressUpTime = 0;
    /**
     * The down position and isMoved let a drag of more than 20 pixels cancel the pending long
     * press.
     */
    public int touchDownX, touchDownY;
    public ImageView upIcon;
    public ImageView downIcon;
    public TimeCircleProgress progressView;
    public boolean isMoved;
    /**
     * The long press is posted from dispatchTouchEvent because that method never passes events to
     * super, so the View's own click and long-click detection never runs.
     */
    public Runnable longPressRunnable;

    public RecordTimeProgressView(Context context) {
        this(context, null);
    }

    public RecordTimeProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecordTimeProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    public final void init() {
        ringPaint = new Paint();
        centerPaint = new Paint();
        haloPaint = new Paint();
        ringPaint.setColor(Color.parseColor(progressColor));
        haloPaint.setColor(Color.parseColor(haloColor));
        centerPaint.setColor(Color.parseColor(centerColor));
        // For example, at density 1.5, 21 dp becomes 31.5 + 0.5, which truncates to 32 px.
        upIconRadius = dpToPx(context, 21);
        upScaleRadius = dpToPx(context, 17);
        downIconRadius = dpToPx(context, 35);
        progressRadius = dpToPx(context, 45);
        longPressRunnable = new Runnable() {
            @Override
            public void run() {
                performLongClick();
            }
        };
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                notifyLongPressStart();
                isRecording = true;
                playScaleAnimation(true);
                return false;
            }
        });

        // This listener is only reached through the performClick call on ACTION_UP.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (listener != null) {
                        listener.onTakePhoto();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        initViews();
    }

    public static int dpToPx(Context context, float value) {
        // Adding 0.5 before truncating rounds positive values to the nearest pixel; 17 dp at
        // density 1.5 gives 25.5 + 0.5 = 26.
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int touchX = (int) event.getX();
        int touchY = (int) event.getY();
        int action = event.getAction();
        // The action is not masked, so secondary-pointer actions that carry an index never match
        // these cases and are ignored.
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = touchX;
                touchDownY = touchY;
                isMoved = false;
                pressDownTime = System.currentTimeMillis();
                postDelayed(longPressRunnable, ViewConfiguration.getLongPressTimeout());
                break;
            case MotionEvent.ACTION_MOVE:
                if (!isMoved) {
                    // The threshold is 20 raw pixels, not dp, so it covers less physical distance
                    // on denser screens.
                    if (Math.abs(touchDownX - touchX) > 20 || Math.abs(touchDownY - touchY) > 20) {
                        isMoved = true;
                        removeCallbacks(longPressRunnable);
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(longPressRunnable);
                notifyRecordEnd();
                break;
            case MotionEvent.ACTION_UP:
                removeCallbacks(longPressRunnable);
                // onRecordEnd is reported on every release, including short taps; stopRecording
                // only animates when a long click has set isRecording.
                notifyRecordEnd();
                //手动执行单击事件
                pressUpTime = System.currentTimeMillis();
                // The tap test uses elapsed time alone, with the same timeout as the long press,
                // so a release after the timeout produces no click.
                if (pressUpTime - pressDownTime < ViewConfiguration.getLongPressTimeout()) {
                    performClick();
                }
                break;
        }
        // Returning true consumes every event without calling super, so the child views never
        // receive touches.
        return true;
    }

    public void stopRecording() {
        // The guard means only the first call after a long press plays the reverse animation.
        if (isRecording) {
            isRecording = false;
            this.playScaleAnimation(false);
        }
    }

    public final void initViews() {
        // The local variable shadows the field and holds a diameter; for example, at density 2 a
        // radius of 70 px gives a 140 px square.
        int downIconRadius = 2 * (int) this.downIconRadius;
        LayoutParams lp = new LayoutParams(downIconRadius, downIconRadius);
        downIcon = new ImageView(context);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        downIcon.setLayoutParams(lp);
        downIcon.setScaleType(ImageView.ScaleType.FIT_XY);
        downIcon.setImageResource(R.mipmap.common_shutter_icon_down);

        int upIconRadius = 2 * (int) this.upIconRadius;
        lp = new LayoutParams(upIconRadius, upIconRadius);
        upIcon = new ImageView(context);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        upIcon.setLayoutParams(lp);
        upIcon.setScaleType(ImageView.ScaleType.FIT_XY);
        upIcon.setImageResource(R.mipmap.common_shutter_icon_up);

        lp = new LayoutParams(2 * (int) progressRadius, 2 * (int) progressRadius);
        progressView = new TimeCircleProgress(context);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        progressView.setLayoutParams(lp);
        // Giving the ViewGroup a background, even a transparent one, is what lets its onDraw run.
        progressView.setBackgroundColor(Color.TRANSPARENT);

        // Children added later draw on top, so the progress ring covers both icons.
        addView(downIcon);
        addView(upIcon);
        addView(progressView);
    }

    public void notifyLongPressStart() {
        if (listener != null) {
            listener.onLongPressStart();
        }
    }

    public void notifyRecordStart() {
        // The ring is cleared before the listener hears about the new recording.
        progressView.resetProgress();
        if (listener != null) {
            listener.onRecordStart();
        }
    }

    /**
     * The listener is told first, then stopRecording reverses the animation if recording is
     * active.
     */
    public final void notifyRecordEnd() {
        if (listener != null) {
            listener.onRecordEnd();
        }
        stopRecording();
    }

    public final void playScaleAnimation(final boolean scaleUp) {
        // Growing scales the larger icon from 1 to progressRadius / downIconRadius, which is 45 /
        // 35 ≈ 1.29, so it fills the ring; shrinking runs the same values in reverse.
        float downFromScale = scaleUp ? 1.0f : progressRadius / downIconRadius;
        float downToScale = scaleUp ? progressRadius / downIconRadius : 1.0f;

        // The smaller icon shrinks from 1 to 17 / 21 ≈ 0.81 while the larger one grows.
        float upFromScale = scaleUp ? 1.0f : upScaleRadius / upIconRadius;
        float upToScale = scaleUp ? upScaleRadius / upIconRadius : 1.0f;

        // Pivots at 0.5 relative to the view itself keep each icon scaling about its own center.
        Animation downAnimation = new ScaleAnimation(downFromScale, downToScale, downFromScale, downToScale,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // fillAfter keeps the final scale after the animation ends, so the icons stay resized
        // until the opposite animation runs.
        downAnimation.setFillAfter(true);
        downAnimation.setDuration(animationDuration);
        downAnimation.setInterpolator(new AccelerateInterpolator(2.0f));
        downAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // On the reverse animation, its start calls notifyRecordStart, which clears the
                // ring and reports onRecordStart.
                if (!scaleUp) {
                    notifyRecordStart();
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        Animation upAnimation = new ScaleAnimation(upFromScale, upToScale, upFromScale, upToScale,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        upAnimation.setFillAfter(true);
        upAnimation.setInterpolator(new AccelerateInterpolator(2.0f));
        upAnimation.setDuration(animationDuration);

        downIcon.startAnimation(downAnimation);
        upIcon.startAnimation(upAnimation);
    }

    public void setOnRecordViewListener(OnRecordViewListener listener) {
        this.listener = listener;
    }

    public void setProgress(long progress) {
        // A long value outside int range wraps in this cast before the ring checks it.
        progressView.setProgress((int) progress);
    }

    public interface OnRecordViewListener {
        void onTakePhoto();

        void onLongPressStart();

        void onRecordStart();

        void onRecordEnd();
    }
}
