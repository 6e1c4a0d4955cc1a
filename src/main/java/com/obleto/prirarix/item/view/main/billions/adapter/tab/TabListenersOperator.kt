/*
 * Keeps an ordered list of listeners and passes each selection or click notification to every one
 * of them in turn. Registration ignores duplicates and removal ignores absent listeners.
 */
package com.obleto.prirarix.item.view.main.billions.adapter.tab

/**
 * tab 事件监听
 */
interface TabListenersOperator<T> {

    /**
     * 添加tab item selected 回调
     */
    fun addTabItemSelectedListener(selectedListener: OnTabItemSelectedListener<T>)
    /**
     * 删除tab item selected 回调
     */
    fun removeTabItemSelectedListener(selectedListener: OnTabItemSelectedListener<T>)

    /**
     * 标签被选中的回调
     */
    interface OnTabItemSelectedListener<in T> {

        // The default does nothing, so a listener only has to implement onTabClicked.
        fun onTabSelected(position: Int, tabModel: T) {
        }

        fun onTabClicked(position: Int, tabModel: T)
    }

    class ListenersOperatorImpl<T> : TabListenersOperator<T> {

        /**
         * Starts with capacity 4 and grows as listeners are added.
         */
        val listeners by lazy {
            ArrayList<OnTabItemSelectedListener<T>>(4)
        }

        fun notifyTabSelected(position: Int, target: T) {
            for (i in 0 until listeners.size) {
                listeners[i].onTabSelected(position, target)
            }
        }

        override fun addTabItemSelectedListener(selectedListener: OnTabItemSelectedListener<T>) {
            // Membership uses equals, so adding the same listener twice leaves a single entry and
            // it is called once per notification.
            if (!listeners.contains(selectedListener)) {
                listeners.add(selectedListener)
            }
        }

        fun notifyTabClicked(position: Int, target: T) {
            for (i in 0 until listeners.size) {
                listeners[i].onTabClicked(position, target)
            }
        }

        override fun removeTabItemSelectedListener(selectedListener: OnTabItemSelectedListener<T>) {
            // Removing a listener that was never added does nothing.
            if (listeners.contains(selectedListener)) {
                listeners.remove(selectedListener)
            }
        }
    }

}
