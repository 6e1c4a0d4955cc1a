package com.obleto.prirarix.personalized.comm.share.newqrcode

/**
 * 修改显示指定页面的对应位置
 */
fun interface IChangePageCallback {
    /**
     * 修改显示指定页面的对应位置
     *
     * @param index 默认的页面下标，如果需要指定修改页面对应的位置，改变 index 的返回即可指到对应的数据下标
     * @param adapter 设置对应的页面适配器
     */
    fun computeIndex(index : Int, adapter : BaseQrCodeAdapter<*>?) : Int
}
