package com.obleto.prirarix.market.activity.messagebox.contract

import com.obleto.prirarix.base.view.BaseYJView

interface IMessageBoxView : BaseYJView {
    fun showState(state: Int, errorMessage: String?)

    /**
     * 更新消息列表
     *
     * @param type 刷新消息列表的类型
     */
    fun showType(type: Int)

    /**
     * 更新某一项的index
     *
     * @param type  刷新消息的类型
     * @param position 更新的index
     */
    fun showTypeAt(type: Int, position: Int)

    /**
     * Asks the view to redraw count items from index start, e.g. start 2 and count 3 cover items 2
     * to 4.
     */
    fun notifyItemRangeChanged(start: Int, count: Int)

    /**
     * 设置刷新
     *
     * @param isRefresh
     */
    fun setRefreshing(isRefresh: Boolean)

    companion object
}
