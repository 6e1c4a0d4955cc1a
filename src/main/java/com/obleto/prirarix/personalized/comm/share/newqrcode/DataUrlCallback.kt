package com.obleto.prirarix.personalized.comm.share.newqrcode

/**
 * 获取商品二维码数据
 */
interface DataUrlCallback {
    /**
     * 获取数据地址
     */
    fun getDataUrl(): String?

    /**
     * 获取数据绑定类对象
     */
    fun getDataClass(): Class<*>?
}
