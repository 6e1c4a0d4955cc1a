/*
 * Controller creates one of these for each page and adds it over the activity's content. On
 * creation it inflates the page's layout, if there is one, and passes that view with the
 * controller to the page's listener, which can then advance or close the guide. Each touch is
 * consumed, so nothing below the cover receives it.
 */
package com.obleto.prirarix.personalized.view.gui.core

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.FrameLayout
import com.obleto.prirarix.personalized.view.gui.model.GuidePage
import com.obleto.prirarix.personalized.view.gui.model.HighLight

/**
 * The cover of one guide page: the page's colour with its highlights cut out, the page's layout
 * over it, and the taps on it handed to the highlight or outside listeners.
 */
@SuppressLint("ViewConstructor")
class GuideLayout(context: Context, private val page: GuidePage, private val controller: Controller) : FrameLayout(context) {
    private val clearPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }
    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.WHITE
        strokeWidth = 2 * resources.displayMetrics.density
    }

    init {
        // A FrameLayout skips its own onDraw unless told otherwise.
        setWillNotDraw(false)
        // A software layer of its own lets the CLEAR paint erase only this view's pixels, so the
        // cut-outs show the activity beneath.
        setLayerType(LAYER_TYPE_SOFTWARE, null)
        isClickable = true
        if (page.layoutResId != 0) {
            val view = LayoutInflater.from(context).inflate(page.layoutResId, this, false)
            addView(view)
            page.onLayoutInflatedListener?.onLayoutInflated(view, controller)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // onDraw runs before the children draw, so the inflated layout sits uncut over the cover.
        canvas.drawColor(page.backgroundColor)
        for (highLight in page.highLights) {
            val rect = highLight.getRectF(this)
            drawShape(canvas, highLight, rect, clearPaint)
            // The stroke is centred on the shape's edge, so half of it falls inside the cleared
            // area.
            if (highLight.options?.borderEnabled == true) {
                drawShape(canvas, highLight, rect, borderPaint)
            }
        }
    }

    private fun drawShape(canvas: Canvas, highLight: HighLight, rect: RectF, paint: Paint) {
        when (highLight.shape) {
            // A circle uses the highlight's radius around the rectangle's centre, so it may reach
            // beyond the rectangle.
            HighLight.Shape.CIRCLE -> canvas.drawCircle(rect.centerX(), rect.centerY(), highLight.radius, paint)
            HighLight.Shape.OVAL -> canvas.drawOval(rect, paint)
            HighLight.Shape.ROUND_RECTANGLE -> canvas.drawRoundRect(rect, highLight.radius, highLight.radius, paint)
            HighLight.Shape.RECTANGLE -> canvas.drawRect(rect, paint)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            // Only the lifting of a finger counts. Highlights are tested in list order against
            // their rectangles, whatever their shape, and the first one that contains the point
            // takes the tap; a hit without options does nothing.
            val hit = page.highLights.firstOrNull { it.getRectF(this).contains(event.x, event.y) }
            if (hit != null) {
                hit.options?.onClickListener?.onClick(this)
            } else {
                page.onOutsideClickListener?.onClick(this)
            }
        }
        // Returning true for every event keeps touches from reaching the views under the cover.
        return true
    }
}
