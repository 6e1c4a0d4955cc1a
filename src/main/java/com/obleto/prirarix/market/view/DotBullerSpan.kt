/*
 * Draws a small gray filled dot as the bullet of a BulletSpan, placed in the leading margin and
 * vertically centered on the line where the span starts. The Paint is shared with the text
 * drawing, so its color and style are switched for the dot and restored afterwards.
 */
package com.obleto.prirarix.market.view

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.text.Layout
import android.text.Spanned
import android.text.style.BulletSpan
import com.prirarix.utils.Cxt
import com.prirarix.yunjicore.utils.PhoneUtils
import com.obleto.prirarix.market.R

/**
 * 25 is the gap width passed to BulletSpan; the leading margin length comes from the base class.
 */
class DotBullerSpan: BulletSpan(25) {

    private val mDotRadius = PhoneUtils.dpToPx(Cxt.get(), 1.5F)

    /**
     * Built on the first hardware-accelerated draw and reused after that; it is centered at the
     * origin, and the canvas translation places it.
     */
    private var mDotPath: Path? = null

    /**
     * Draws a small filled dot in place of the bullet, only for the line where this span starts.
     */
    override fun drawLeadingMargin(c: Canvas, p: Paint, x: Int, dir: Int, top: Int, baseline: Int, bottom: Int, text: CharSequence, start: Int, end: Int, first: Boolean, layout: Layout?) {

        // Needs text to be Spanned; lines after the span's first one get no dot.
        if ((text as Spanned).getSpanStart(this) != start) {
            return
        }
        val style = p.style
        val oldColor = p.color
        p.color = Cxt.getColor(R.color.text_aaaaaa)
        p.style = Paint.Style.FILL

        if (c.isHardwareAccelerated) {
            if (mDotPath == null) {
                mDotPath = Path().apply {
                    addCircle(0.0F, 0.0F, 1.2F* mDotRadius, Path.Direction.CW)
                }
            }
            c.apply {
                save()
                // dir is 1 or -1, so the center sits one radius inward from x: x = 0, dir = 1,
                // radius 3 puts it at 3, midway between top and bottom.
                translate((x + dir * mDotRadius).toFloat(), (top + bottom) / 2.0f)
                drawPath(mDotPath!!, p)
                restore()
            }
        } else {
            c.drawCircle((x + dir * mDotRadius).toFloat(),(top + bottom) / 2.0f, mDotRadius.toFloat(), p)
        }

        // Restoring the paint keeps the following text from drawing in the dot's color and fill
        // style.
        p.color = oldColor

        p.style = style
    }
}
