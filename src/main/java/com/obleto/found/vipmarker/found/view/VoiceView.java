/*
 * Draws a small animated level meter: barCount rounded bars side by side, each given a fresh
 * random height on every draw. onSizeChanged derives the bar width and a shader from the view's
 * size, and onDraw paints the bars. While both playing and attached are true, each draw schedules
 * the next one, which makes the animation loop.
 */
package com.obleto.found.vipmarker.found.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.prirarix.yunjicore.utils.CommonTools;

public class VoiceView extends View {
    public Paint paint;
    public int cornerRadius;
    /**
     * Reused for every bar so onDraw does not allocate.
     */
    public RectF rect = new RectF();
    public int viewWidth;
    public int viewHeight;

    public int barWidth;
    public int barCount;
    public int barGap;
    /**
     * Random value in [0, 1) from the last bar drawn. It sets how far down the bar's top starts,
     * so 0 gives a full-height bar.
     */
    public float progress;
    public LinearGradient gradient;
    public boolean playing;
    /**
     * Redraw interval in milliseconds; onDraw falls back to 300 ms when this is 0.
     */
    public int delayTime;
    public boolean attached;

    public VoiceView(Context context) {
        this(context, null);
    }

    public VoiceView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VoiceView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    /**
     * barWidth stays 0 until onSizeChanged runs, so bars have no width before the first layout.
     */
    public final void initPaint() {
        barCount = 3;
        barGap = 2;
        paint = new Paint();
        paint.setColor(Color.GRAY);
        cornerRadius = CommonTools.dpToPx(1);
    }

    public void setAttached(boolean attached) {
        this.attached = attached;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A view attached while hidden does not animate until setAttached(true) is called from
        // elsewhere.
        if (getVisibility() == VISIBLE) {
            setAttached(true);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        setAttached(false);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < barCount; i++) {
            progress = (float) Math.random();
            // For a view 30 px wide and 30 px high, barWidth is 10, so the bars span x 2–10, 12–20
            // and 22–30. A progress of 0.4 puts a bar's top at y 12 and its bottom at 30.
            rect.set(barWidth * i + barGap, viewHeight * progress, barWidth * (i + 1), viewHeight);
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
        }
        // The next frame is scheduled only when both flags hold. setPlay and setAttached do not
        // invalidate, so a stopped loop resumes only at the next draw triggered some other way.
        if (playing && attached) {
            if (delayTime == 0) {
                postInvalidateDelayed(300);
            } else {
                postInvalidateDelayed(delayTime);
            }
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = getWidth();
        viewHeight = getHeight();
        // Integer truncation can leave up to barCount - 1 pixels unused on the right; for example,
        // a width of 31 gives a barWidth of 10.
        barWidth = (int) (viewWidth * 1f / barCount);
        // Both gradient stops are the same opaque white, and a shader on the paint takes
        // precedence over its gray color, so the bars draw solid white once the view has a size.
        gradient = new LinearGradient(0, 0, barWidth, viewHeight, 0xFFFFFFFF, 0xFFFFFFFF, Shader.TileMode.CLAMP);
        paint.setShader(gradient);
    }

    public void setDelayTime(int time) {
        delayTime = time;
    }

    public void setPlay(boolean play) {
        this.playing = play;
    }

}
