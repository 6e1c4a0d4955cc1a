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
        // The rect uses the raw spec sizes plus 8, not the measured size. A height spec of 100
        // gives a bottom of 108.
        mReact.set(0f, 0f, View.MeasureSpec.getSize(widthMeasureSpec) + 8f, View.MeasureSpec.getSize(heightMeasureSpec) + 8f)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The line sits 7 below the rect bottom. With a height spec of 100 it lands at y = 115.
        canvas.drawLine(mReact.left, mReact.bottom + 7f, mReact.right, mReact.bottom + 7f, mPaint)
    }
}
