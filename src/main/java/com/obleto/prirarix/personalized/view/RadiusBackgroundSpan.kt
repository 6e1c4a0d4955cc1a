/*
 * A ReplacementSpan that draws its text range over a rounded rectangle in backgroundColor, with an
 * optional text colour and size of its own. getSize measures the text and stores the result in
 * width, and draw reads that field. So draw depends on getSize having run first on the same
 * instance.
 */
package com.obleto.prirarix.personalized.view

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.style.ReplacementSpan

import androidx.annotation.ColorInt

class RadiusBackgroundSpan @JvmOverloads constructor( @param:ColorInt @field: ColorInt
                           private var backgroundColor: Int, radius: Int, @param:ColorInt @field: ColorInt
                           private var textColor: Int,
                           private var textSize: Int) : ReplacementSpan() {
    /**
     * 单位 px
     */
    private var radius: Float = 0.toFloat()
    private var paddingLeft: Int = 0
    private var paddingRight: Int = 0
    private var paddingTop: Int = 0
    private var paddingBottom: Int = 0
    private var width: Int = 0

    init {
        this.radius = radius.toFloat()
    }


    override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int,
                      paint: Paint) {
        val originalColor = paint.color
        paint.color = backgroundColor
        paint.isAntiAlias = true
        val shaderWidth = width.toFloat()
        val left = x
        // The rectangle runs from y+ascent, held in the variable named bottom, down to y+descent
        // plus the paddings. For example, y 100, ascent -30 and descent 8 give a top of 70 and a
        // bottom of 108.
        val shaderHeight = paint.descent() + y.toFloat() + paddingBottom + paddingTop
        val right = left + shaderWidth
        val bottom = y + paint.ascent()
        val rectF = RectF(left, bottom, right, shaderHeight)
        canvas.drawRoundRect(rectF, radius, radius, paint)

        // 0 keeps the colour the paint had before the background was drawn.
        paint.color = if (textColor == 0) originalColor else textColor
        if (textSize != 0) {
            paint.textSize = textSize.toFloat()
        }
        // The text starts half a radius in, which matches the full radius added to width in
        // getSize. A radius of 10 leaves 5px on each side of the text.
        canvas.drawText((text ?: "").toString(), start, end, left + radius / 2f + paddingLeft,
                (y + (paddingTop + paddingBottom) / 2).toFloat(), paint)

    }


    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        // A non-zero textSize is set on the shared paint before measuring, so width matches the
        // size that draw uses.
        if (textSize != 0) {
            paint.textSize = textSize.toFloat()
        }
        // width为文字占用的宽度+圆角半径+左右边距
        width = (paint.measureText(text, start, end) + radius + paddingLeft + paddingRight).toInt()

        return width
    }
}
