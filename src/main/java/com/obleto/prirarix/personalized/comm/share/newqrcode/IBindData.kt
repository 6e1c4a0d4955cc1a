package com.obleto.prirarix.personalized.comm.share.newqrcode

/**
 * 二维码页面绑定数据需要处理的动作
 */
interface IBindData<T : Any> {

    /**
     * 绑定数据的接口
     *
     * @param adapter  数据对应的适配器对象
     * @param data     数据
     * @param position 数据位置
     */
    fun bindData(adapter: BaseQrCodeAdapter<T>, data: T?, position: Int)
}
