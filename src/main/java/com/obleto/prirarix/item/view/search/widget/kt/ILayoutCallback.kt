package com.obleto.prirarix.item.view.search.widget.kt

/**
 * Description：折叠 回调
 */
interface ILayoutCallback {
    /**
     * 折叠状态变化回调
     */
    fun onCollapseChanged(isCollapse: Boolean)
}
