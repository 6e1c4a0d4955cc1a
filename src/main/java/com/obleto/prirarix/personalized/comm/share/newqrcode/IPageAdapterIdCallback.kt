package com.obleto.prirarix.personalized.comm.share.newqrcode

import android.view.ViewGroup

/**
 * Adds a hook called after the page view is shown, for placement or focus.
 */
interface IPageAdapterIdCallback<T : Any> : IPageAdapterCallback<T> {
    /***
     * 二维码布局显示的视图显示之后，以当前方法回调，可以做自由的视图放置与聚焦处理
     *
     * @param pageView 显示的视图实例
     * @param viewTpe 显示的视图类型
     */
    fun onPageViewCreated(pageView:ViewGroup, viewTpe : Int)
}
