/*
 * Clips a FrameLayout's children to a rounded rectangle whose corner radii come from XML
 * attributes. When all four corners equal the shared radius, the constructor sets an outline
 * provider with clipToOutline and dispatchDraw draws normally. Otherwise dispatchDraw clips by the
 * path that getClipPath builds from the current size. On API 28 and up it clips the canvas
 * directly. Below that it draws the children into an offscreen layer and masks it with the path.
 */
package com.prirarix.yunjicore.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

import com.prirarix.yunjicore.R;
import com.prirarix.yunjicore.utils.PhoneUtils;

public class RoundAngleFrameLayout extends FrameLayout {

    /**
     * Created with layerBounds only for unequal corners, and used only by drawWithSaveLayer.
     */
    public Paint maskPaint;
    public RectF layerBounds;// 图层大小
    public boolean uniformCorners;// 四角圆角相同值
    public int cornerRadius;//统一圆角半径
    public int topLeftRadius;//左上
    public int topRightRadius;//右上
    public int bottomLeftRadius;//左下
    public int bottomRightRadius;//右下
    public Path clipPath = new Path();

    public RoundAngleFrameLayout(Context context) {
        this(context, null);
    }

    public RoundAngleFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundAngleFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Without attributes every radius stays zero, so the test below still yields true.
        uniformCorners = true;
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundAngleFrameLayout);
            cornerRadius = typedArray.getDimensionPixelOffset(R.styleable.RoundAngleFrameLayout_radius, 0);
            // Each corner falls back to the shared radius, so setting only that one keeps the
            // corners uniform.
            topLeftRadius = typedArray.getDimensionPixelOffset(R.styleable.RoundAngleFrameLayout_topLeftRadius, cornerRadius);
            topRightRadius = typedArray.getDimensionPixelOffset(R.styleable.RoundAngleFrameLayout_topRightRadius, cornerRadius);
            bottomLeftRadius = typedArray.getDimensionPixelOffset(R.styleable.RoundAngleFrameLayout_bottomLeftRadius, cornerRadius);
            bottomRightRadius = typedArray.getDimensionPixelOffset(R.styleable.RoundAngleFrameLayout_bottomRightRadius, cornerRadius);
            typedArray.recycle();
        }
        uniformCorners = topLeftRadius == cornerRadius && topRightRadius == cornerRadius && bottomLeftRadius == cornerRadius && bottomRightRadius == cornerRadius ? true : false;
        if (uniformCorners) {
            setClipToOutline(true);
            setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    // Any corner's radius would do here since all four are equal.
                    outline.setRoundRect(0, 0, getWidth(), getHeight(), topLeftRadius);
                }
            });

        } else {
            layerBounds = new RectF(0, 0, 0, 0);
            maskPaint = new Paint();
            maskPaint.setAntiAlias(true);
            maskPaint.setColor(Color.WHITE);
            // DST_IN keeps the layer's pixels only where the path is painted, so children outside
            // the rounded shape turn transparent when the layer is restored.
            maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            uniformCorners = false;
        }

    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        if (uniformCorners) {//统一圆角
            super.dispatchDraw(canvas);
            return;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {//避免对SaveLayer的使用
            drawClippedChildren(canvas);
        } else {
            drawWithSaveLayer(canvas);
        }
    }

    public void drawClippedChildren(Canvas canvas) {
        // Rebuilds the path at the current size each frame before clipping.
        getClipPath();
        // API 26 and up uses the single-argument clipPath; older levels pass Region.Op.REPLACE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            canvas.clipPath(clipPath);
        } else {
            //noinspection deprecation
            canvas.clipPath(clipPath, Region.Op.REPLACE);
        }
        super.dispatchDraw(canvas);
    }

    public final void drawWithSaveLayer(Canvas canvas) {
        layerBounds.set(0, 0, getWidth(), getHeight());
        try {
            // If any step here throws, the exception is printed and the rest of the frame's
            // children are not drawn.
            int saveLayer = canvas.saveLayer(layerBounds, null, Canvas.ALL_SAVE_FLAG);
            super.dispatchDraw(canvas);
            canvas.drawPath(getClipPath(), maskPaint);
            canvas.restoreToCount(saveLayer);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public Path getClipPath() {
        int width = getWidth();
        int measuredHeight = getHeight();

        // The path runs clockwise from the top-left; each corner is a 90° arc inside a square
        // twice its radius, joined by straight edges.
        clipPath.reset();
        //左上角
        clipPath.moveTo(0, topLeftRadius);
        clipPath.arcTo(new RectF(0, 0, topLeftRadius * 2, topLeftRadius * 2), -180, 90);

        //右上角
        clipPath.lineTo(width - topRightRadius, 0);
        clipPath.arcTo(new RectF(width - topRightRadius * 2, 0, width - 0, topRightRadius * 2), -90, 90);

        //右下角
        clipPath.lineTo(width, measuredHeight - bottomRightRadius);
        clipPath.arcTo(new RectF(width - bottomRightRadius * 2, measuredHeight - bottomRightRadius * 2, width - 0, measuredHeight - 0), 0, 90);

        //左下角
        clipPath.lineTo(bottomLeftRadius - 0, measuredHeight);
        clipPath.arcTo(new RectF(0, measuredHeight - bottomLeftRadius * 2, 0 + bottomLeftRadius * 2, measuredHeight - 0), 90, 90);
        clipPath.close();
        return clipPath;

    }

    /**
     * 重新设置圆角，dp值
     */
    public void setRadius(float angle) {
        // Converts dp to pixels and sets all four corners; whether outline or path clipping is
        // used was fixed in the constructor.
        int radius = PhoneUtils.dpToPx(getContext(), angle);
        this.topLeftRadius = radius;
        this.topRightRadius = radius;
        this.bottomLeftRadius = radius;
        this.bottomRightRadius = radius;
        invalidate();
    }
}
