/*
 * Adds an optional stroked outline on top of the rounded image drawn by RoundImageView. The stroke
 * width and colour are read once from the riv_borderWidth and riv_borderColor XML attributes.
 * onLayout rebuilds the outline path whenever the view's bounds change, and onDraw strokes that
 * cached path after the superclass has drawn, so the border sits above the image. The corner radii
 * are inherited fields, and buildBorderPath caps them.
 */
package com.prirarix.yunjicore.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.prirarix.yunjicore.R;
import com.prirarix.yunjicore.view.roundimage.RoundImageView;

public class RoundAngleImageView extends RoundImageView {

    public int borderColor;
    public float borderWidth;
    public Paint borderPaint;
    public Path borderPath;

    public RoundAngleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
    }

    public RoundAngleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public RoundAngleImageView(Context context) {
        super(context);
        initAttributes(context, null);
    }

    /**
     * With a null attrs, as from the code-only constructor, borderWidth and borderColor keep their
     * field default of 0, so drawBorder never strokes anything. The path and paint are created in
     * every case so drawBorder and buildBorderPath need no null checks.
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.RoundAngleImageView);
            borderWidth = typedArray.getDimension(R.styleable.RoundAngleImageView_riv_borderWidth, 0.0F);
            borderColor = typedArray.getColor(R.styleable.RoundAngleImageView_riv_borderColor, 0);
            typedArray.recycle();
        }

        this.borderPath = new Path();
        // Flag 1 is Paint.ANTI_ALIAS_FLAG, which smooths the curved corners of the stroke.
        this.borderPaint = new Paint(1);
        this.borderPaint.setStrokeWidth(this.borderWidth);
    }

    public final void drawBorder(Canvas canvas) {
        // A width of 0, the default, skips drawing entirely.
        if (this.borderWidth > 0.0F) {
            this.borderPaint.setStyle(Paint.Style.STROKE);
            this.borderPaint.setColor(this.borderColor);
            canvas.drawPath(this.borderPath, this.borderPaint);
        }
    }

    public void buildBorderPath() {
        this.borderPath.reset();
        // The outline is inset by 35% of the stroke width, so 4 px gives an inset of 1.4 px on
        // each side. Because the stroke is centred on the path, this keeps most of it inside the
        // view.
        float borderRadius = this.borderWidth * 0.35F;
        int mViewWidth = this.getWidth();
        int mViewHeight = this.getHeight();
        // Each radius is capped at the view's shorter side, so in a 200x120 view a topLeftRadius
        // of 500 becomes 120. The capped values are written back to the inherited fields, not kept
        // in locals.
        this.topLeftRadius = Math.min(this.topLeftRadius, Math.min(mViewWidth, mViewHeight));
        this.topRightRadius = Math.min(this.topRightRadius, Math.min(mViewWidth, mViewHeight));
        this.bottomRightRadius = Math.min(this.bottomRightRadius, Math.min(mViewWidth, mViewHeight));
        this.bottomLeftRadius = Math.min(this.bottomLeftRadius, Math.min(mViewWidth, mViewHeight));
        RectF rectF = new RectF(borderRadius, borderRadius, (float)mViewWidth - borderRadius, (float)mViewHeight - borderRadius);
        // addRoundRect takes an x and a y radius for each corner, clockwise from top-left. Each
        // pair here is equal, so every corner is a circular arc.
        this.borderPath.addRoundRect(rectF, new float[]{(float)this.topLeftRadius, (float)this.topLeftRadius, (float)this.topRightRadius, (float)this.topRightRadius, (float)this.bottomRightRadius, (float)this.bottomRightRadius, (float)this.bottomLeftRadius, (float)this.bottomLeftRadius}, Path.Direction.CW);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.drawBorder(canvas);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The path depends only on width and height, so it is rebuilt just when the bounds change
        // and reused by every onDraw.
        if (changed) {
            this.buildBorderPath();
        }

    }
}
