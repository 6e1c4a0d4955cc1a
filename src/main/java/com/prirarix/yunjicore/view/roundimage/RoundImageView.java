/*
 * Clips the image to a rectangle whose corners each have their own radius, read from XML or set by
 * setRadius, and then leaves drawing to the image view. When every radius is 0 nothing is clipped.
 */
package com.prirarix.yunjicore.view.roundimage;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.prirarix.yunjicore.R;

/**
 * An image clipped to rounded corners; each corner has its own radius in px (riv_radius sets all,
 * a corner's own attribute overrides it).
 */
public class RoundImageView extends AppCompatImageView {

    /**
     * Corner radii in px. Writing these fields directly, unlike calling setRadius, does not redraw
     * the view.
     */
    public int topLeftRadius;
    public int topRightRadius;
    public int bottomRightRadius;
    public int bottomLeftRadius;
    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView);
            // The shared radius is the default for each corner. For example, riv_radius of 8px
            // with riv_topLeftRadius of 0 gives a square top-left corner and 8px corners
            // elsewhere; with neither attribute set, every corner is 0.
            int radius = a.getDimensionPixelSize(R.styleable.RoundImageView_riv_radius, 0);
            topLeftRadius = a.getDimensionPixelSize(R.styleable.RoundImageView_riv_topLeftRadius, radius);
            topRightRadius = a.getDimensionPixelSize(R.styleable.RoundImageView_riv_topRightRadius, radius);
            bottomRightRadius = a.getDimensionPixelSize(R.styleable.RoundImageView_riv_bottomRightRadius, radius);
            bottomLeftRadius = a.getDimensionPixelSize(R.styleable.RoundImageView_riv_bottomLeftRadius, radius);
            // The TypedArray must be recycled once it has been read.
            a.recycle();
        }
    }

    public void setRadius(int topLeft, int topRight, int bottomRight, int bottomLeft) {
        topLeftRadius = topLeft;
        topRightRadius = topRight;
        bottomRightRadius = bottomRight;
        bottomLeftRadius = bottomLeft;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (topLeftRadius > 0 || topRightRadius > 0 || bottomRightRadius > 0 || bottomLeftRadius > 0) {
            // The clip is rebuilt on each draw from the current size, so it follows layout
            // changes.
            bounds.set(0, 0, getWidth(), getHeight());
            clipPath.reset();
            // addRoundRect takes an x and a y radius for each corner, going clockwise from
            // top-left, so each value appears twice.
            clipPath.addRoundRect(bounds, new float[]{topLeftRadius, topLeftRadius, topRightRadius, topRightRadius,
                    bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius}, Path.Direction.CW);
            canvas.clipPath(clipPath);
        }
        super.onDraw(canvas);
    }
}
