package com.obleto.prirarix.item.view.main.tabadapter

/**
 * Scroll-state hooks used for exposure reporting of horizontal module layouts.
 */
interface IExposureAdapter {
    // 判断该布局是否滑动到底部，针对单列横滑布局
    fun hasReachedEnd(): Boolean = false
    // 重置横滑布局的滚动状态
    fun resetScrollState() {}
    // 发送曝光布局
    fun onScrollEnd() {}

    // Whether this layout's exposure is finished; an unfinished one is sent onExposureEnd on each
    // report until it is.
    fun isExposureEnabled(): Boolean = true

    fun onExposureStart() {}

    fun onExposureEnd() {}
}
