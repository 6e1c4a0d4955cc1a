/*
 * Draws a bubble behind a FrameLayout's children: a rounded body plus an optional triangular tip
 * on one side, filled with one paint that carries a shadow layer. The padding on the tip side is
 * the space the tip is drawn into. onSizeChanged computes the body rectangle from the padding, and
 * the datum point, which is the middle of the body edge on the tip side shifted by mOffset. onDraw
 * then rebuilds the path from those values. setTriangleOffset moves the datum point between
 * layouts and redraws.
 */
package com.obleto.prirarix.item.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;

import com.obleto.prirarix.item.R;

/**
 * 可绘制气泡样式的容器
 * 可设置气泡尖角的方向（左、上、右、下）、尖角的位置、背景颜色、阴影颜色、阴影大小、圆角大小
 * 尖角位置：尖角在气泡中所处的位置，默认是在中心
 */

public class BubbleLayout extends FrameLayout {

    /**
     * Tip directions. onSizeChanged, applyOffset and onDraw switch on these values, and any other
     * mDirection value draws nothing.
     */
    public final static int LEFT = 1;
    public final static int TOP = 2;
    public final static int RIGHT = 3;
    public final static int BOTTOM = 4;

    public @interface Direction {
    }

    /**
     * 气泡背景色
     */
    private int mBackGroundColor;
    /**
     * 阴影颜色
     */
    private int mShadowColor;
    /**
     * 阴影大小
     */
    private int mShadowSize;
    /**
     * 气泡画笔
     */
    private Paint mBorderPaint;
    /**
     * 气泡圆角
     */
    private int mRadius;
    /**
     * 尖角所在的方向，上下左右
     *
     * @see Direction
     */
    @Direction
    private int mDirection;
    /**
     * 气泡内容区域
     */
    private RectF mRect;
    /**
     * 绘制气泡的基准坐标
     */
    private Point mDatumPoint;
    /**
     * 尖角的位置偏移量
     */
    private int mOffset;
    /**
     * 气泡路径
     */
    private Path mPath;
    /**
     * 是否是三角形
     */
    private boolean mIsTriangle;
    public BubbleLayout(Context context) {
        this(context, null);
    }

    public BubbleLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BubbleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Defaults are set first so initAttributeSet can fall back to them. The paint is built only
     * after the attributes are read, because it takes the final background color, shadow size and
     * shadow color.
     */
    private void init(Context context, AttributeSet attrs) {
        mBackGroundColor = Color.WHITE;
        mShadowColor = Color.parseColor("#1A000000");
        // With COMPLEX_UNIT_PX the value comes back unchanged, so the default shadow blur is 4
        // pixels at any screen density.
        mShadowSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 4, getResources().getDisplayMetrics());
        mRadius = 0;
        mDirection = TOP;
        mOffset = 0;
        mIsTriangle = true;

        initAttributeSet(attrs);

        mBorderPaint = new Paint();
        mBorderPaint.setAntiAlias(true);
        mBorderPaint.setColor(mBackGroundColor);
        mBorderPaint.setShadowLayer(mShadowSize, 0, 0, mShadowColor);

        mPath = new Path();
        mRect = new RectF();
        mDatumPoint = new Point();
        // FrameLayout would otherwise skip onDraw, and the bubble would never be painted.
        setWillNotDraw(false);
        // The bubble depends on the shadow layer set on the paint, so the view is drawn in a
        // software layer to render that shadow around the path.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    /**
     * When attrs is null the defaults from init stay. Radius, direction, offset and the triangle
     * flag fall back to the fixed values 0, TOP, 0 and true rather than to the fields.
     */
    private void initAttributeSet(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray attributes = getContext().obtainStyledAttributes(attrs, R.styleable.BubbleLayout);
            mBackGroundColor = attributes.getColor(R.styleable.BubbleLayout_background_color, mBackGroundColor);
            mShadowColor = attributes.getColor(R.styleable.BubbleLayout_shadow_color, mShadowColor);
            mShadowSize = attributes.getDimensionPixelSize(R.styleable.BubbleLayout_shadow_size, mShadowSize);
            mRadius = attributes.getDimensionPixelSize(R.styleable.BubbleLayout_radius, 0);
            mDirection = attributes.getInt(R.styleable.BubbleLayout_direction, TOP);
            mOffset = attributes.getDimensionPixelOffset(R.styleable.BubbleLayout_offset,0);
            mIsTriangle = attributes.getBoolean(R.styleable.BubbleLayout_istriangle, true);
            attributes.recycle();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Before the first onSizeChanged the datum point is (0,0), so nothing is drawn. A negative
        // offset that pushes the point to 0 or below also hides the whole bubble.
        if (mDatumPoint.x > 0 && mDatumPoint.y > 0) {
            // mPath is reused across frames, so it is cleared before the new shape is added.
            mPath.reset();
            switch (this.mDirection) {
                case LEFT:
                    drawLeftTriangle(canvas);
                    break;
                case TOP:
                    drawTopTriangle(canvas);
                    break;
                case RIGHT:
                    drawRightTriangle(canvas);
                    break;
                case BOTTOM:
                    drawBottomTriangle(canvas);
                    break;
            }
        }
    }

    /**
     * 绘制左侧三角形
     */
    private void drawLeftTriangle(Canvas canvas) {
        // The left padding is the room kept for the tip. The tip sticks out half of it to the left
        // of the body, and its base is the full padding tall. With zero padding the whole bubble
        // is skipped, body included.
        int leftPadding = getPaddingLeft();
        if (leftPadding == 0) {
            return;
        }

        // The body and the tip are separate subpaths of one path, so the single drawPath fills
        // both with the same paint and shadow.
        mPath.addRoundRect(mRect, mRadius, mRadius, Path.Direction.CCW);
        // When mIsTriangle is false only the rounded body is drawn, but the padding still leaves a
        // gap where the tip would be.
        if(mIsTriangle) {
			mPath.moveTo(mDatumPoint.x, mDatumPoint.y - leftPadding / 2);
			mPath.lineTo(mDatumPoint.x - leftPadding / 2, mDatumPoint.y);
			mPath.lineTo(mDatumPoint.x, mDatumPoint.y + leftPadding / 2);
        }
        mPath.close();
        canvas.drawPath(mPath, mBorderPaint);
    }

    /**
     * 绘制顶部三角形
     */
    private void drawTopTriangle(Canvas canvas) {
        // Example: width 200 with paddingTop 20 puts the datum at (100, 20). The tip base then
        // runs from x 90 to 110 on the body's top edge, with the apex at (100, 10). Zero top
        // padding skips the whole bubble.
        int topPadding = getPaddingTop();
        if (topPadding == 0) {
            return;
        }

        mPath.addRoundRect(mRect, mRadius, mRadius, Path.Direction.CCW);
        if(mIsTriangle) {
			mPath.moveTo(mDatumPoint.x + topPadding / 2, mDatumPoint.y);
			mPath.lineTo(mDatumPoint.x, mDatumPoint.y - topPadding / 2);
			mPath.lineTo(mDatumPoint.x - topPadding / 2, mDatumPoint.y);
        }
        mPath.close();
        canvas.drawPath(mPath, mBorderPaint);
    }

    /**
     * 绘制右侧三角形
     */
    private void drawRightTriangle(Canvas canvas) {
        // Mirror of the left case: the apex lies half the right padding to the right of the body's
        // right edge, and zero padding draws nothing.
        int rightPadding = getPaddingRight();
        if (rightPadding == 0) {
            return;
        }

        mPath.addRoundRect(mRect, mRadius, mRadius, Path.Direction.CCW);
        if(mIsTriangle) {
			mPath.moveTo(mDatumPoint.x, mDatumPoint.y - rightPadding / 2);
			mPath.lineTo(mDatumPoint.x + rightPadding / 2, mDatumPoint.y);
			mPath.lineTo(mDatumPoint.x, mDatumPoint.y + rightPadding / 2);
        }
        mPath.close();
        canvas.drawPath(mPath, mBorderPaint);
    }

    /**
     * 绘制底部三角形
     */
    private void drawBottomTriangle(Canvas canvas) {
        // Mirror of the top case: the apex lies half the bottom padding below the body, and zero
        // padding draws nothing.
        int bottomPadding = getPaddingBottom();
        if (bottomPadding == 0) {
            return;
        }

        mPath.addRoundRect(mRect, mRadius, mRadius, Path.Direction.CCW);
        if(mIsTriangle) {
			mPath.moveTo(mDatumPoint.x + bottomPadding / 2, mDatumPoint.y);
			mPath.lineTo(mDatumPoint.x, mDatumPoint.y + bottomPadding / 2);
			mPath.lineTo(mDatumPoint.x - bottomPadding / 2, mDatumPoint.y);
        }
        mPath.close();
        canvas.drawPath(mPath, mBorderPaint);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The body fills the view minus its padding, so padding on the tip side becomes the space
        // the tip draws into.
        mRect.left = getPaddingLeft();
        mRect.top = getPaddingTop();
        mRect.right = w - getPaddingRight();
        mRect.bottom = h - getPaddingBottom();

        // The datum is the midpoint of the body edge on the tip side. For example, RIGHT in a
        // 300x120 view with paddingRight 16 gives (284, 60).
        switch (this.mDirection) {
            case LEFT:
                mDatumPoint.x = getPaddingLeft();
                mDatumPoint.y = h / 2;
                break;
            case TOP:
                mDatumPoint.x = w / 2;
                mDatumPoint.y = getPaddingTop();
                break;
            case RIGHT:
                mDatumPoint.x = w - getPaddingRight();
                mDatumPoint.y = h / 2;
                break;
            case BOTTOM:
                mDatumPoint.x = w / 2;
                mDatumPoint.y = h - getPaddingBottom();
                break;
        }

        // The offset is added after the midpoint is recomputed, so after every resize the tip sits
        // at the midpoint plus mOffset.
        if(mOffset != 0){
            applyOffset();
        }
    }

    /**
     * 应用位置偏移量到基准坐标点调整三角形
     */
    private void applyOffset(){
        // Positive offsets move the tip down for LEFT and RIGHT, and to the right for TOP and
        // BOTTOM. Offset 30 on TOP in a 200-wide view moves the datum x from 100 to 130.
        switch (this.mDirection) {
            case LEFT:
            case RIGHT:
                mDatumPoint.y += mOffset;
                break;
            case TOP:
            case BOTTOM:
                mDatumPoint.x += mOffset;
                break;
        }
    }

    /**
     * 设置位置偏移量并重绘三角形
     */
    public void setTriangleOffset(int offset){
        // The previous offset is removed from the current datum point and the new one is added at
        // once. The next size change recomputes the point from the midpoint plus mOffset.
        mOffset = -mOffset;
        applyOffset();
        mOffset = offset;
        applyOffset();
        invalidate();
    }
}
