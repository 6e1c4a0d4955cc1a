package com.obleto.prirarix.personalized.view.gui.listener

import android.graphics.Canvas
import android.graphics.RectF

/**
 * @comment 高亮区域绘制
 */
interface OnHighlightDrewListener {
    /**
     * Function:绘制高亮时的回调
     */
    fun onHighlightDrew(canvas: Canvas, rectF: RectF)
}
