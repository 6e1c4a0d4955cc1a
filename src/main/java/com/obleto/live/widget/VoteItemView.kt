/*
 * Draws an EditText with a one-pixel line, in the red color resource, along its bottom edge and on
 * top of the normal text content. onMeasure stores the measured size in a rect and onDraw reads
 * that rect, so the line follows the latest measured bounds.
 */
package com.obleto.live.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import com.prirarix.utils.Cxt
import com.obleto.found.R
import kotlin.jvm.JvmOverloads

class VoteItemView @JvmOverloads constructor(context: Context, attrSets: AttributeSet? = null, defStyleAttrs: Int = 0) : EditText(context, attrSets, defStyleAttrs) {

    /**
     * Created on first use and reused for every draw; its stroke width also sets how far the line
     * is lifted.
     */
    private val mPaint: Paint by lazy {
        Paint().apply {
            isDither = true
            isAntiAlias = true
            strokeWidth = 1f
            color = Cxt.getColor(R.color.red)
        }
    }

    private val mReact: RectF by lazy{
        RectF()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The rect uses the measured size of the view.
        mReact.set(0f, 0f, measuredWidth.toFloat(), measuredHeight.toFloat())
    }

    override fun onDraw(canvas: Canvas) {
        // The super call draws the text first, so the line is painted over it.
        super.onDraw(canvas)
        // The line sits along the rect bottom, inside the view's bounds.
        canvas.drawLine(mReact.left, mReact.bottom - mPaint.strokeWidth / 2, mReact.right, mReact.bottom - mPaint.strokeWidth / 2, mPaint)
    }
}
