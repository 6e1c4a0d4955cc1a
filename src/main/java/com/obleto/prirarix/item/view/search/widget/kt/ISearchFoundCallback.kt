package com.obleto.prirarix.item.view.search.widget.kt

import com.obleto.prirarix.item.bo.HostBo

/**
 * Description：猜你想搜 回调
 */
interface ISearchFoundCallback {
    /**
     * 显示或隐藏变化回调
     */
    fun onFoundVisibilityChanged(isVisible: Boolean, foundWord: String?)

    /**
     * 猜你想搜 item 回调
     */
    fun onFoundItemClick(foundData: HostBo.SearchResponseBean, position: Int)
}
