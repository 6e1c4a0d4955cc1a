/*
 * Text view that shows normalText until it no longer fits in the view's width, then swaps in
 * prefixText once. setContent stores both strings and measures the normal text, and onDraw
 * compares that width with the view width.
 */
package com.obleto.prirarix.personalized.view.kt

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

class OverflowView : AppCompatTextView {
    private var prefixText: String? = null
    private var normalText: String? = null
    private var normalTextWidth = 0f
    private var isPrefixShown = false

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defaultStyle: Int) : super(context,
        attrs,
        defaultStyle)

    /**
     * 设置文本内容，包括前缀以及普通文本内容
     */
    fun setContent(prefixContent: String?, normalContent: String?) {
        // Reset so that new content can again switch to the prefix.
        isPrefixShown = false
        var content = normalContent
        if (content == null) {
            content = ""
        }
        this.prefixText = prefixContent
        this.normalText = content
        normalTextWidth = if (paint != null) {
            // Measured with the current paint, so text size should be set before this call; for
            // example, 420px of text in a 300px-wide view triggers the swap.
            paint.measureText(content)
        } else {
            0f
        }
        text = content
    }

    override fun onDraw(canvas: Canvas?) {
        // 表示只要没有显示前缀文本,就判断是否超过一行
        if (measuredWidth.toFloat() <= normalTextWidth && !isPrefixShown) {
            if (!prefixText.isNullOrEmpty()) {
                // 只显示一次前缀
                if (!isPrefixShown) {
                    isPrefixShown = true
                    text = prefixText
                }
                // Skips drawing this frame; setting text requests a redraw, which then draws the
                // prefix.
                return
            }
        }
        super.onDraw(canvas)
    }

}
