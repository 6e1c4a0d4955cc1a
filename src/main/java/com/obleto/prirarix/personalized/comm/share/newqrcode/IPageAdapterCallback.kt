package com.obleto.prirarix.personalized.comm.share.newqrcode

import android.content.Context
import android.view.View
import android.view.ViewGroup

/**
 * Page template contract. A layout id or a created view provides the page, createBindData fills
 * it, and bindPage adds page models for the given data.
 */
interface IPageAdapterCallback<T : Any> {
    /**
     * 布局文件的 id
     */
    fun getLayoutId(viewType: Int): Int

    /**
     * 显示的创建的视图
     *
     * @param context 上下文
     * @param viewTpe 显示的视图类型
     * @return 页面视图原型
     */
    fun createView(context: Context?, viewTpe: Int): View?

    /**
     * 获取绑定数据的类
     *
     * @param parentView 视图的父容器
     * @param viewTpe    视图的类型，如是 item view or dialog view
     */
    fun createBindData(parentView: ViewGroup, viewTpe: Int): IBindData<T>?

    /**
     * 页面数据绑定的回调，当前页面显示的二维码的数据信息会添加到此方法中
     *
     * @param data 设置的二维码绑定的临时数据
     * @param dataAdapter 对应的二维码的数据适配器的包装对象
     */
    fun bindPage(data: T?, dataAdapter: BaseQrCodeAdapter<T>)
}
