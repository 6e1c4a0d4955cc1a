/*
 * Measures the time from startTime to the first completed dispatchDraw and keeps it in renderTime;
 * detaching from the window clears startTime and re-arms the measurement.
 */
package com.prirarix.obleto.monitor

import android.content.Context
import android.graphics.Canvas
import android.widget.FrameLayout

class RenderFrameLayout(context: Context) : FrameLayout(context) {
    var startTime = System.currentTimeMillis()

    /**
     * 渲染耗时
     */
    var renderTime = 0L
    private var isFirstRender = false


    override fun dispatchDraw(canvas: Canvas?) {
        super.dispatchDraw(canvas)
        if (!isFirstRender) {
            // Only the first draw after attach counts. For example, startTime 1000 and a first
            // draw at 1350 give renderTime 350, and later draws leave it unchanged.
            renderTime = System.currentTimeMillis() - startTime
            isFirstRender = true
        }

    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
    }


    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        startTime = 0
        isFirstRender = false

    }
}
