package com.obleto.prirarix.personalized.comm.share.newqrcode

/**
 * 二维码模板自定义显示页面回调
 */
interface IPageAdapterViewCallback<T : Any> : IPageAdapterCallback<T> {
    /**
     * 二维码模板自定义显示页面布局文件，默认不定义自定义布局文件，只加载创建的视图
     *
     * @param viewType 当前页面的 item view 类型
     * @return 自定义布局文件的 id
     */
    override fun getLayoutId(viewType: Int): Int {
        // Zero means no layout resource, so only the view from createView is used.
        return 0
    }
}
