/*
 * Places children left to right and wraps them onto new lines, clipping to showLineCount lines
 * until expanded. onMeasure decides which children fit and stores them in cachedViews; onLayout
 * then positions only those, so it relies on the latest measure pass. overflowCount, the number of
 * wraps, is shared by both passes and reported through layoutCallback after every layout.
 * setExpand switches clipping and requests a new pass.
 */
package com.obleto.prirarix.item.view.search.widget.kt

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

class AutoWrapLayout
@JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {

    private val cachedViews: ArrayList<View> = ArrayList()
    // 收缩状态下控件展示的行数
    var showLineCount = 2
    // 是否展开
    private var expand = false
    // 换行的次数
    private var overflowCount = 0
    var layoutCallback: ILayoutCallback? = null

    fun isExpand(): Boolean{
        return expand
    }


    override fun generateDefaultLayoutParams(): LayoutParams {
        // Both -1 values mean MATCH_PARENT.
        return MarginLayoutParams(-1, -1)
    }

    override fun generateLayoutParams(attrs: AttributeSet?): LayoutParams {
        return MarginLayoutParams(context, attrs)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        var childWidth = 0
        var childHeight = 0

        var startLeft = 0
        var startTop = 0
        var lineHeight = 0

        val size = cachedViews.size
        for(i in 0 until size){
            val child = cachedViews[i]
            if(child.visibility == View.GONE){
                continue
            }
            val params = child.layoutParams as MarginLayoutParams
            childWidth = child.measuredWidth + params.leftMargin + params.rightMargin + startLeft
            childHeight = child.measuredHeight + params.topMargin + params.bottomMargin
            // Same wrap test as onMeasure, against the measured width; childWidth is this child's
            // right edge including its right margin, where the next child starts.
            if(childWidth > measuredWidth){
                // 超出一行宽度折行
                startTop += lineHeight
                startLeft = 0
                lineHeight = 0
                childWidth = child.measuredWidth + params.leftMargin + params.rightMargin
            }
            lineHeight = lineHeight.coerceAtLeast(childHeight)
            val left = startLeft + params.leftMargin
            val right = left + child.measuredWidth
            val top = params.topMargin + startTop
            val bottom = top + child.measuredHeight
            child.layout(left, top, right, bottom)
            startLeft = childWidth
        }
        // Posted so the callback runs after this layout pass; the flag is true when the content
        // wraps at least showLineCount times, that is, has more lines than showLineCount, whether
        // expanded or not.
        post {
            layoutCallback?.onCollapseChanged(overflowCount >= showLineCount)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // 子view总宽度
        var childWidth = 0
        // 一行view宽度
        var lineWidth = 0
        var lineHeight = 0
        // 子view高度
        var childHeight = 0
        // 总高度
        var height = 0
        // 最大行宽
        var maxWidth = 0

        // Rebuilt on every measure, so onLayout sees only children that fit the current state.
        cachedViews.clear()

        val width = MeasureSpec.getSize(widthMeasureSpec)
        val h = MeasureSpec.getSize(heightMeasureSpec)
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val hMode = MeasureSpec.getMode(heightMeasureSpec)
        // 显示行数是否超出最大展示行数
        var isOverflow = false
        overflowCount = 0

        val childCount = childCount
        var params: MarginLayoutParams? = null
        for(i in 0 until childCount){
            val child = getChildAt(i)
            measureChild(child, widthMeasureSpec, heightMeasureSpec)

            if(child.layoutParams is MarginLayoutParams){
                params = child.layoutParams as MarginLayoutParams
            }

            if(params != null){
                childWidth = child.measuredWidth + params.leftMargin + params.rightMargin
                childHeight = child.measuredHeight + params.topMargin + params.bottomMargin
            }

            // Example: width 300, line at 250, child 80 gives 330 > 300, so the child opens a new
            // line and the finished line's height joins the total.
            if(lineWidth + childWidth > width){
                overflowCount ++
                maxWidth = maxWidth.coerceAtLeast(lineWidth)
                height += lineHeight
                lineWidth = childWidth
                lineHeight = childHeight
            } else {
                lineWidth += childWidth
                lineHeight = lineHeight.coerceAtLeast(childHeight)
            }
            // With showLineCount 2 the second wrap sets this, so the child that would start line
            // three, and every child after it, stays out of cachedViews and is never laid out.
            isOverflow = !expand && overflowCount >= showLineCount
            if(i >= childCount - 1 ){
                maxWidth = maxWidth.coerceAtLeast(lineWidth)
                if(!isOverflow){
                    // On overflow the height already holds every shown line, added at the last
                    // wrap.
                    height += lineHeight
                }
            }
            // Set on each pass through the loop so the size is current when the loop breaks early.
            setMeasuredDimension(if (widthMode == MeasureSpec.EXACTLY) width else maxWidth, if (hMode == MeasureSpec.EXACTLY) h else height)
            if(isOverflow){
                break
            }
            cachedViews.add(child)
        }
    }

    override fun generateLayoutParams(p: LayoutParams?): LayoutParams {
        return MarginLayoutParams(p)
    }

    fun setExpand(expand: Boolean) {
        this.expand = expand
        requestLayout()
    }
}
