/*
 * Clips its children to a rounded rectangle by enabling outline clipping with a round-rect outline
 * the size of the view, whose corner is radius. The radius comes from the attribute, or stays 12
 * in the context-only constructor, and init scales it from dp to pixels. draw takes the layered
 * path only when bounds has been set; otherwise FrameLayout draws normally and the outline clips.
 */
package com.prirarix.yunjicore.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prirarix.yunjicore.R;

/**
 * CornerView 可以实现任意View的圆角效果
 */
public class CornerView extends FrameLayout {
    public Paint maskPaint, layerPaint;
    /**
     * Holds the corner radius in pixels after init. The default 12 survives only in the
     * context-only constructor, because the attribute constructors overwrite it with the attribute
     * value or 0.
     */
    public float radius = 12.0F;
    public RectF bounds; //圆角
    public static float getCorner(CornerView cornerView){return cornerView.radius;}
    public CornerView(@NonNull Context context) {
        super(context);
        init();
    }
    public CornerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CornerView);
        // Read as a plain float and treated as dp, since init then multiplies it by density.
        radius = ta.getFloat(R.styleable.CornerView_adius, 0);
        ta.recycle();
        init();
    }
    public CornerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CornerView);
        radius = ta.getFloat(R.styleable.CornerView_adius, 0);
        ta.recycle();
        init();
    }
    /**
     * Must run after radius is set because it converts radius in place, so a second call would
     * scale it again.
     */
    public final void init() {
        float density = getResources().getDisplayMetrics().density;
        radius *= density;
        setClipToOutline(true);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // Reads radius through getCorner each time the outline is requested, so it uses
                // the value current at that moment.
                outline.setRoundRect(0, 0, getWidth(), getHeight(), getCorner(CornerView.this));
            }
        });
    }

    @Override
    public void draw(Canvas canvas) {
        if (bounds != null) {
            canvas.saveLayer(bounds, maskPaint, Canvas.ALL_SAVE_FLAG);
            canvas.drawRoundRect(bounds, radius, radius, maskPaint);
            canvas.saveLayer(bounds, layerPaint, Canvas.ALL_SAVE_FLAG);
            super.draw(canvas);
            canvas.restore();
        } else {
            super.draw(canvas);
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Resizes bounds to the new view size, only when bounds already exists.
        if (changed && bounds != null) {
            int w = getWidth();
            int h = getHeight();
            bounds.set(0, 0, w, h);
        }
    }

    /**
     * Takes pixels; unlike the attribute value, this one is not multiplied by density.
     */
    public void setCorner(float corner) {
        this.radius = corner;
        invalidate();
    }
}
