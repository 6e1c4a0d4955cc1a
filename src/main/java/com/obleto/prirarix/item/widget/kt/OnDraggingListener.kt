package com.obleto.prirarix.item.widget.kt

/**
 * 监听拖动情况
 */
interface OnDraggingListener {
    /**
     * @param isDragging  是否正在拖动
     * @param percent     手指拖动的百分比
     */
    fun onDragging(isDragging: Boolean, percent: Float)
}
