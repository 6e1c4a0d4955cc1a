/*
 * Frame layout that fades its children to transparent at chosen edges. Each child is drawn into an
 * offscreen layer. A rectangle painted with a white-to-transparent gradient and DST_OUT then
 * erases the child in proportion to the gradient's alpha: fully at the edge, not at all edgeWidth
 * inward. The one top-edge gradient serves all four edges by rotating the canvas 180, 90 and 270
 * degrees. edgePosition selects edges as a bit mask where 0 means all four, and the extra band
 * applies only to the edgeLeft strip.
 */
package com.prirarix.yunjicore.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.prirarix.utils.DpUtil;
import com.prirarix.yunjicore.R;

public class EdgeTransparentView extends FrameLayout {

    /**
     * Bit mask of edgeTop, edgeBottom, edgeLeft and edgeRight; for example 5 fades top and left,
     * and 0 fades every edge.
     */
    public int edgePosition;  // 要裁剪的边
    public Paint maskPaint;
    /**
     * Default is 14 dp in pixels; setExtraMaskWidth takes pixels directly.
     */
    public float extraMaskWidth = DpUtil.dp2px(14f);   // 付加的遮罩宽度
    public boolean extraMaskShown = false;  // 付加的遮罩是否显示

    /**
     * Flag values 1, 2, 4 and 8, so any combination of edges fits in one int.
     */
    public int edgeTop = 0x01;
    public int edgeBottom = 0x01 << 1;
    public int edgeLeft = 0x01 << 2;
    public int edgeRight = 0x01 << 3;

    /**
     * Fade depth in pixels, from the edge_width attribute or 20 dp.
     */
    public float edgeWidth;

    public int[] gradientColors = {0xFFFFFFFF, 0x00000000}; // 梯度色素值
    /**
     * Stays opaque to the midpoint, then fades. With edgeWidth 20 and extra 14, the first 17 px
     * are fully erased and the erasing ends at 34 px.
     */
    public int[] extraGradientColors = {0xFFFFFFFF, 0xFFFFFFFF, 0x00000000}; // 额外梯度色素值
    public float[] gradientPositions = {0f, 1f};
    public float[] extraGradientPositions = {0f, 0.5f, 1f}; // 额外梯度百分比

    /**
     * Cached in onSizeChanged and used as the strip length and rotation pivot in drawChild.
     */
    public int viewWidth;
    public int viewHeight;

    public EdgeTransparentView(Context context) {
        this(context, null);
    }

    public EdgeTransparentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EdgeTransparentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    /**
     * Any positive value shows the extra band, and zero or negative hides it; it redraws only when
     * the state flips.
     */
    public void setExtraMaskShown(float drawSize) {
        boolean shown = drawSize > 0 ? true : false;
        if (extraMaskShown != shown) {
            extraMaskShown = shown;
            postInvalidate();
        }
    }

    public final void initAttributes(Context context, AttributeSet attrs) {
        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        maskPaint.setStyle(Paint.Style.FILL);
        // DST_OUT keeps destination pixels in proportion to one minus the source alpha, so opaque
        // gradient stops erase the child completely.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT)); // 按渐变擦除子视图边缘
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.EdgeTransparentView);
        edgePosition = ta.getInt(R.styleable.EdgeTransparentView_edge_position, 0);
        edgeWidth = ta.getDimension(R.styleable.EdgeTransparentView_edge_width, DpUtil.dp2px(20f));
        ta.recycle();
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);


    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateGradient();
        viewHeight = getHeight();
        viewWidth = getWidth();
    }

    public final void updateGradient() {
        // Runs from y 0 to edgeWidth; CLAMP makes everything past edgeWidth transparent, so the
        // rest of the strip erases nothing.
        Shader shader = new LinearGradient(0, 0, 0, edgeWidth, gradientColors, gradientPositions, Shader.TileMode.CLAMP);
        maskPaint.setShader(shader);
    }

    public final void updateExtraGradient() {
        Shader shader = new LinearGradient(0, 0, 0, edgeWidth + extraMaskWidth, extraGradientColors, extraGradientPositions, Shader.TileMode.CLAMP);
        maskPaint.setShader(shader);
    }

    public void setDrawSize(float drawSize) {
        // Takes dp and stores pixels; 0 skips the conversion. No gradient rebuild is needed
        // because drawChild rebuilds it on every pass.
        int edge = drawSize == 0 ? 0 : DpUtil.dp2px(drawSize);
        if (this.edgeWidth != edge) {
            this.edgeWidth = edge;
            postInvalidate();
        }
    }

    public void setExtraMaskWidth(int maskWidth) {
        if (this.extraMaskWidth != maskWidth) {
            // Negative widths clamp to 0, which also turns off the extra band in drawChild.
            if (maskWidth > 0) {
                this.extraMaskWidth = maskWidth;
            } else {
                this.extraMaskWidth = 0;
            }
            postInvalidate();
        }
    }

    @Override
    public boolean drawChild(Canvas canvas, View child, long drawingTime) {
        // The layer isolates the child, so DST_OUT erases only that child's pixels and not what
        // lies beneath this view. drawChild runs once per child, so each child is faded
        // separately.
        int mainCount = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
        boolean more = super.drawChild(canvas, child, drawingTime);
        // 上部水平方向
        updateGradient();
        if (edgePosition == 0 || (edgePosition & edgeTop) != 0) {
            canvas.drawRect(0, 0, viewWidth, edgeWidth, maskPaint);
        }
        // 下部水平方向
        if (edgePosition == 0 || (edgePosition & edgeBottom) != 0) {
            int count = canvas.save();
            // A 180-degree turn about the centre maps the top strip onto the bottom edge, with the
            // gradient reversed to start there.
            canvas.rotate(180, viewWidth / 2, viewHeight / 2);
            canvas.drawRect(0, 0, viewWidth, edgeWidth, maskPaint);
            canvas.restoreToCount(count);
        }
        // The extra gradient is used only for the edgeLeft strip; the shader is reset after it.
        if (extraMaskShown && extraMaskWidth > 0) {
            updateExtraGradient();
        } else {
            updateGradient();
        }
        // After a quarter turn the strip must run the view's height. Its length w + 2·headOffset
        // equals h in either orientation; for w 100 and h 300, headOffset is 100 and the rect
        // spans -100 to 200.
        int headOffset = (viewHeight - viewWidth) / 2;
        // 最左边垂直方向
        if (edgePosition == 0 || (edgePosition & edgeLeft) != 0) {
            int count = canvas.save();
            // For odd sizes the pivot moves one pixel past the truncated half: width 101 gives 50
            // + 1 = 51.
            canvas.rotate(90, viewWidth / 2 + (viewWidth % 2 == 0 ? 0 : 1), viewHeight / 2 + (viewHeight % 2 == 0 ? 0 : 1));
            // Shifts the rotated strip by headOffset so it starts on the view's side edge rather
            // than that far inside it.
            canvas.translate(0, headOffset);
            float drawSize = edgeWidth;
            if (extraMaskShown) {
                // Widens the strip so the whole extra gradient, opaque part included, is drawn.
                drawSize += extraMaskWidth;
            }
            canvas.drawRect(0 - headOffset, 0, viewWidth + headOffset, drawSize, maskPaint);
            canvas.restoreToCount(count);
        }

        // Restores the plain gradient so the edgeRight strip never carries the extra band.
        updateGradient();
        // 最右垂直方向
        if (edgePosition == 0 || (edgePosition & edgeRight) != 0) {
            int count = canvas.save();
            canvas.rotate(270, viewWidth / 2 + (viewWidth % 2 == 0 ? 0 : 1), viewHeight / 2 + (viewHeight % 2 == 0 ? 0 : 1));
            canvas.translate(0, headOffset);
            canvas.drawRect(0 - headOffset, 0, viewWidth + headOffset, edgeWidth, maskPaint);
            canvas.restoreToCount(count);
        }
        // Restoring the layer composites the faded child back onto the canvas.
        canvas.restoreToCount(mainCount);
        return more;
    }

}
