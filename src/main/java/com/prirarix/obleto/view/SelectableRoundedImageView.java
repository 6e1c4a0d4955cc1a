/*
 * Clips the network image on every draw to a path the size of the whole view: an oval when mOval
 * is set, otherwise a rectangle with the four corner radii set through setCornerRadiiDP.
 */
package com.prirarix.obleto.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.android.volley.toolbox.NetworkImageView;

/**
 * A network image drawn with its own radius at each corner, or as an oval.
 */
public class SelectableRoundedImageView extends NetworkImageView {

    /** Top-left, top-right, bottom-right, bottom-left, in px. */
    private final float[] mRadii = new float[4];
    /**
     * When true, the corner radii are ignored.
     */
    private boolean mOval;
    private final Path mClip = new Path();
    private final RectF mBounds = new RectF();

    public SelectableRoundedImageView(Context context) {
        super(context);
    }

    public SelectableRoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SelectableRoundedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOval(boolean oval) {
        mOval = oval;
        invalidate();
    }

    public void setCornerRadiiDP(float leftTop, float rightTop, float leftBottom, float rightBottom) {
        float density = getResources().getDisplayMetrics().density;
        // Arguments come as left-top, right-top, left-bottom, right-bottom but are stored
        // clockwise, so rightBottom goes to index 2 and leftBottom to 3. At density 2, (8, 8, 0,
        // 0) stores 16, 16, 0, 0 and rounds only the top corners.
        mRadii[0] = leftTop * density;
        mRadii[1] = rightTop * density;
        mRadii[2] = rightBottom * density;
        mRadii[3] = leftBottom * density;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mBounds.set(0, 0, getWidth(), getHeight());
        mClip.reset();
        if (mOval) {
            mClip.addOval(mBounds, Path.Direction.CW);
        } else {
            // addRoundRect takes an x and a y radius per corner, clockwise from top-left; giving
            // both the same value makes each corner a circular arc.
            mClip.addRoundRect(mBounds, new float[]{mRadii[0], mRadii[0], mRadii[1], mRadii[1],
                    mRadii[2], mRadii[2], mRadii[3], mRadii[3]}, Path.Direction.CW);
        }
        // restoreToCount drops the clip after the image is drawn, so it doesn't reach later
        // drawing on this canvas.
        int save = canvas.save();
        canvas.clipPath(mClip);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
