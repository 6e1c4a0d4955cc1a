/*
 * Defines a tab group whose selected position and tab count come from the implementer, and derives
 * default first-tab and last-tab checks from them. The lifecycle overrides only defer to the
 * IModuleLifecycleAdapter defaults, each tagged with its matching androidx Lifecycle event.
 * TabOperator lets code report a selection or a click without a user tap. AbstractTabOperator
 * sends those notifications, and listener add and remove calls, to one lazily created
 * ListenersOperatorImpl, so only listeners registered through that operator hear them.
 */
package com.obleto.prirarix.item.view.main.billions.adapter.tab

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.obleto.prirarix.item.view.main.common.IModuleLifecycleAdapter

/**
 * 时间轴TAB接口
 */
interface IAxisTab<T> : IModuleLifecycleAdapter {

    /**
     * The tab argument is never read: the result depends only on this tab's getSelectedPosition().
     */
    fun isFirstTab(tab: IAxisTab<*>?): Boolean {
        return getSelectedPosition() == 0
    }

    /**
     * 获取当前tab操作器
     */
    fun getTabOperator(): TabOperator<T>?

    /**
     * 获取当前tab信息，类型由实际接口决定
     */
    fun <Tab> getTab(position: Int): Tab?

    fun getSelectedTabName(): String? = null


    /**
     * Each lifecycle method below keeps the annotation and only calls super, so implementers
     * inherit the adapter behaviour for that event.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    override fun onPageCreate() {
        super.onPageCreate()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    override fun onPageDestroy() {
        super.onPageDestroy()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    override fun onPagePause() {
        super.onPagePause()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    override fun onPageResume() {
        super.onPageResume()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    override fun onPageStop() {
        super.onPageStop()
    }

    /**
     * tab count
     */
    fun getTabCount(): Int

    /**
     * 是否最后一个tab
     */
    fun isLastTab(operator: IAxisTab<*>?): Boolean {
        // The argument is not read. With 3 tabs, position 2 gives true. With 0 tabs the target is
        // -1, so it is true only when the selected position is -1.
        return getSelectedPosition() == getTabCount() - 1
    }

    fun getSelectedPosition(): Int

    /**
     * tab操作器，可以设置tab的静默选中事件，不会触发用户主动触发点击的事件
     */
    interface TabOperator<T> : TabListenersOperator<T> {
        /**
         * 当前的tab是否是同一组tab
         */
        fun isSameTabGroup(operator: IAxisTab<*>?): Boolean

        /**
         * 被动选中，不会回调点击
         */
        fun notifyTabSelected(position: Int, target: T)

        /**
         * 被动回调点击
         */
        fun notifyTabClicked(position: Int, target: T)
    }

    /**
     * tab操作器
     */
    abstract class AbstractTabOperator<T>(val axisTab: IAxisTab<T>) : TabOperator<T> {

        /**
         * Created on first use; every listener of this operator lives in this one holder.
         */
        val listenersOperator by lazy {
            TabListenersOperator.ListenersOperatorImpl<T>()
        }

        /**
         * Only listeners added through this operator are notified, in the order they were added.
         */
        override fun notifyTabSelected(position: Int, target: T) {
            listenersOperator.notifyTabSelected(position, target)
        }

        override fun addTabItemSelectedListener(
            selectedListener: TabListenersOperator.OnTabItemSelectedListener<T>
        ) {
            listenersOperator.addTabItemSelectedListener(selectedListener)
        }

        override fun notifyTabClicked(position: Int, target: T) {
            listenersOperator.notifyTabClicked(position, target)
        }

        override fun removeTabItemSelectedListener(
            selectedListener: TabListenersOperator.OnTabItemSelectedListener<T>
        ) {
            listenersOperator.removeTabItemSelectedListener(selectedListener)
        }
    }
}
