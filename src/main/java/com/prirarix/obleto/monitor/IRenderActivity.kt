/*
 * Callback that RenderAspect uses to report a page's first-draw time.
 */
package com.prirarix.obleto.monitor

interface IRenderActivity {
    fun renderFirstDraw(view: String, totalTime: Long)
}
