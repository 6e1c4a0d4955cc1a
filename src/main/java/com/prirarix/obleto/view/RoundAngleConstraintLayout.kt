/*
 * Gives a ConstraintLayout rounded corners by limiting what its children draw. dispatchDraw picks
 * a method by API level. From API 28 the canvas is clipped to a rounded path before the children
 * draw. Below 28 the children draw into a layer, and everything outside the path is then erased.
 * getClipPath rebuilds that shared path from the current size and the four corner radii.
 */
package com.prirarix.obleto.view

import android.annotation.TargetApi
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.graphics.Region
import android.os.Build
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.prirarix.yunjicore.utils.PhoneUtils

class RoundAngleConstraintLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttrs: Int = 0) :
        ConstraintLayout(context, attrs, defStyleAttrs) {
    /**
     * Corner radii in pixels. They start at 0, so the corners stay square until setRadius is
     * called.
     */
    private var radiusTopLeft = 0
    private var radiusTopRight = 0
    private var radiusBottomLeft = 0
    private var radiusBottomRight = 0

    /**
     * Api28 前使用
     */

    private var clipPaint: Paint? = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        // DST_OUT removes layer pixels wherever this paint draws. Filling the area outside the
        // path with it cuts the rounded corners.
        xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
    }
    private var layerBounds: RectF? = null
    private val clipPath = Path()
    private var clipDisabled: Boolean = false

    override fun dispatchDraw(canvas: Canvas) {
        if (clipDisabled) {
            super.dispatchDraw(canvas)
            return
        }
        // API 28 and up clip the canvas directly. Older versions go through the save-layer path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            clipAndDispatchDraw(canvas)
        } else {
            drawWithClipLayer(canvas)
        }

    }
    /**
     * 添加裁剪区域
     */
    private fun getClipPath(): Path? {

        // The path runs clockwise from the left edge, with one quarter arc per corner. For
        // example, with a 200×100 view and radius 20, it starts at (0,20), arcs to (20,0), runs to
        // (180,0), and so on around the view.
        val width = width
        val height = height
        clipPath.reset()
        clipPath.moveTo(0f, radiusTopLeft.toFloat())
        clipPath.arcTo(RectF(0f, 0f, radiusTopLeft * 2.toFloat(), radiusTopLeft * 2.toFloat()), -180f, 90f)
        clipPath.lineTo((width - radiusTopRight).toFloat(), 0f)
        clipPath.arcTo(RectF((width - radiusTopRight * 2).toFloat(), 0f, width.toFloat(), radiusTopRight * 2.toFloat()), -90f, 90f)
        clipPath.lineTo(width.toFloat(), (height - radiusBottomRight).toFloat())
        clipPath.arcTo(RectF((width - radiusBottomRight * 2).toFloat(), (height - radiusBottomRight * 2).toFloat(), width.toFloat(), height.toFloat()), 0f, 90f)
        clipPath.lineTo(radiusBottomLeft.toFloat(), height.toFloat())
        clipPath.arcTo(RectF(0f, (height - radiusBottomLeft * 2).toFloat(), radiusBottomLeft * 2.toFloat(), height.toFloat()), 90f, 90f)
        clipPath.close()

        return clipPath
    }

    /**
     * Api 28 及以上直接裁剪画布
     */
    @TargetApi(Build.VERSION_CODES.P)
    private fun clipAndDispatchDraw(canvas: Canvas) {
        getClipPath()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            canvas.clipPath(clipPath)
        } else {
            canvas.clipPath(clipPath, Region.Op.REPLACE)
        }
        // The clip is set before the children draw, so nothing they draw can land outside the
        // rounded shape.
        super.dispatchDraw(canvas)
    }


    /**
     * Api 28 以下 使用layer
     */
    private fun drawWithClipLayer(canvas: Canvas) {
        layerBounds?.set(0f, 0f, width.toFloat(), height.toFloat())
        try {
            // Order matters here. The children draw into the new layer, then the area outside the
            // path is erased, and restoreToCount composites the result onto the canvas.
            val saveId = canvas.saveLayer(layerBounds, null, Canvas.ALL_SAVE_FLAG)
            super.dispatchDraw(canvas)
            val path = getClipPath()!!
            // Inverse winding fills everything outside the rounded rectangle, which is the part
            // that has to be erased.
            path.fillType = Path.FillType.INVERSE_WINDING
            canvas.drawPath(path, clipPaint!!)
            canvas.restoreToCount(saveId)
        } catch (e:Exception){
            e.printStackTrace()
        }

    }

    fun setRadius(value: Float) {
        // The dp value is converted to pixels and applied to all four corners, then a redraw is
        // requested.
        val radius = PhoneUtils.dpToPx(context, value)
        this.radiusTopLeft = radius
        this.radiusTopRight = radius
        this.radiusBottomLeft = radius
        this.radiusBottomRight = radius
        invalidate()
    }

}
