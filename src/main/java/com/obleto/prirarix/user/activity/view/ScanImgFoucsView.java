/*
 * Draws a square outline with four short inward lines centred on its edges, in a semi-transparent
 * green 4-px stroke. onMeasure derives the centre and half side from frameSize and forces the view
 * to exactly frameSize by frameSize. onDraw reads those fields, so nothing sensible is drawn
 * before a measure pass has run.
 */
package com.obleto.prirarix.user.activity.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.obleto.record.common.utils.ScreenUtils;

/**
 * Square focus frame with short marker lines at the middle of each edge.
 */
public class ScanImgFoucsView extends View {

    public int frameSize;

    public Paint paint;
    public int cornerHalfLength;
    public int centerX;
    public int centerY;

    public ScanImgFoucsView(Context context) {
        this(context, null);
    }

    public ScanImgFoucsView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScanImgFoucsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The frame is a square one third of ScreenUtils.getScreenWidth(context) on each side, and every size
        // below derives from it.
        frameSize = ScreenUtils.getScreenWidth(context) / 3;
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setColor(0xee16ae16);
        paint.setStrokeWidth(4);
        paint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(centerX - cornerHalfLength, centerY - cornerHalfLength,
                centerX + cornerHalfLength, centerY + cornerHalfLength, paint);
        // Each marker runs from 2 px inside an edge to frameSize / 10 from it. For example, a
        // 1080-px screen gives frameSize 360, so the markers are 36 px long.
        canvas.drawLine(2, getHeight() / 2, frameSize / 10, getHeight() / 2, paint);
        canvas.drawLine(getWidth() - 2, getHeight() / 2, getWidth() - frameSize / 10, getHeight() / 2, paint);
        canvas.drawLine(getWidth() / 2, 2, getWidth() / 2, frameSize / 10, paint);
        canvas.drawLine(getWidth() / 2, getHeight() - 2, getWidth() / 2, getHeight() - frameSize / 10, paint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // With frameSize 360, centerX and centerY are 180 and cornerHalfLength is 178, so the
        // rectangle spans 2..358.
        centerX = (int) (frameSize / 2.0);
        centerY = (int) (frameSize / 2.0);
        // The 4-px stroke is centred on the path, so pulling the edges in by 2 keeps the whole
        // line inside the view's bounds.
        cornerHalfLength = (int) (frameSize / 2.0) - 2;
        // This replaces whatever size the parent's measure specs allowed, so the layout cannot
        // stretch or shrink the frame.
        setMeasuredDimension(frameSize, frameSize);
    }
}
