/*
 * Defines the contract for floating views placed at the bottom of the main page: availability, the
 * view itself, a bottom offset, visibility updates, and attach and detach against a parent. The
 * default offset is 60dp, converted to pixels with the context from Cxt. Factory builds a view
 * from data, a Type and extra arguments. BindChain runs an action on a float view at once if it is
 * available, or else holds the action until resolveChain finds a view that is available.
 */
package com.obleto.prirarix.item.view.main.fab.floatView

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.prirarix.utils.Cxt
import com.prirarix.yunjicore.utils.PhoneUtils

/**
 * 主页底部组件U契约
 */
interface FloatView {

    /**
     * 是否可用
     */
    fun isAvailable(): Boolean

    /**
     * 画布
     */
    val view: View?

    /**
     * 底部偏移量
     */
    fun getOffset(): Float {
        return PhoneUtils.dpToPx(Cxt.get(), 60F).toFloat()
    }

    /**
     * 更新状态
     */
    fun updateVisibility(pageVisible: Boolean)
    /**
     * 数据是否发生改变
     */
    fun canAttach(parent: ViewGroup): Boolean {
        // By default no implementation asks to be attached.
        return false
    }

    /**
     * 物理改变
     */
    fun attach(context: Context, parent: ViewGroup)

    /**
     * 物理删除
     */
    fun detach(parent: ViewGroup)

    /**
     * 构建者
     */
    interface Factory<T> {
        fun create(data: T, type: Type, vararg args: Any): FloatView
    }

    /**
     * 运营类型
     */
    enum class Type {
        ACTIVITY,
        WILL_BUY
    }


    /**
     * 事件链式调用方式
     */
    class BindChain {
        /**
         * Holds at most one deferred action, which runs with the view passed to resolveChain as
         * its receiver.
         */
        var default: (FloatView.() -> Unit)? = null

        /**
         * 可用时立即执行，否则暂存待执行
         */
        private fun bindOrDefer(floatView: FloatView, action: (FloatView.() -> Unit)): BindChain? {
            if (floatView.isAvailable()) {
                action.invoke(floatView)
                // Null tells the caller that nothing is pending.
                return null
            } else {
                default = action
                return this
            }
        }

        companion object {
            /**
             * 链路开始
             */
            fun bind(floatView: FloatView, action: (FloatView.() -> Unit)): BindChain? {
                return BindChain().bindOrDefer(floatView, action)
            }

            /**
             * 链路解决的
             */
            fun resolveChain(chain: BindChain?, floatView: FloatView): BindChain? {
                // A null chain means nothing is pending, so null is returned.
                chain ?: return null
                return if (floatView.isAvailable()) {
                    // The action runs once and is cleared, and null is returned; while the view is
                    // still unavailable the same chain comes back for a later retry.
                    chain.default?.invoke(floatView)
                    chain.default = null
                    null
                } else {
                    chain
                }
            }
        }
    }
}
