/*
 * Base class for floating views that own one inflated content view. attach inflates the subclass's
 * layout into the parent, adds it, and then calls the onViewCreated hook so the subclass can fill
 * it. detach hides the view and removes it. updateVisibility shows the view only while the
 * subclass reports itself available and the page is visible.
 */
package com.obleto.prirarix.item.view.main.fab.floatView

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes

/**
 * 所有操作派生类
 */
abstract class AbstractFloatView : FloatView {
    /**
     * 内容矩阵
     */
    var contentView: View? = null
        private set

    /**
     * 底部偏移量
     */
    @CallSuper
    override fun getOffset(): Float {
        // Keeps the interface's default bottom offset of 60dp.
        return super.getOffset()
    }

    @LayoutRes
    open fun getLayoutRes(): Int = 0

    override val view: View?
        get() = this.contentView

    /**
     * 交给曾类，具体操作
     */
    open fun onViewCreated(context: Context, view: View) {

    }

    /**
     * 更新状态
     */
    @CallSuper
    override fun updateVisibility(pageVisible: Boolean) {
        // Example: isAvailable true with pageVisible false gives GONE; only true and true gives
        // VISIBLE.
        setViewVisible(isAvailable() && pageVisible)
    }


    /**
     * 数据是否发生改变
     */
    @CallSuper
    override fun canAttach(parent: ViewGroup): Boolean {
        // Inherits the interface default, which returns false.
        return super.canAttach(parent)
    }

    /**
     * 物理改变
     */
    @CallSuper
    override fun attach(context: Context, parent: ViewGroup) {
        if (getLayoutRes() != 0) {
            this.contentView = LayoutInflater.from(context).inflate(getLayoutRes(), parent, false)
            parent.addView(contentView)
            // The hook runs after the view has been added to parent.
            onViewCreated(context, contentView!!)
        }
    }

    /**
     * 物理删除
     */
    @CallSuper
    override fun detach(parent: ViewGroup) {
        // Hidden before removal so the view is GONE if it is reused afterwards.
        setViewVisible(false)
        parent.removeView(contentView)
    }

    /**
     * 视图是否可见
     */
    fun setViewVisible(visible: Boolean) {
        contentView?.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
