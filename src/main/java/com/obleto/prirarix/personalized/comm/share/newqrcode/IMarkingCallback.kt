package com.obleto.prirarix.personalized.comm.share.newqrcode

import com.obleto.prirarix.personalized.bo.ItemMarkBo

/**
 * 二维码标签处理对象
 */
interface IMarkingCallback<T> {

    /**
     * 获取商品标签id
     */
    fun getMarkText(data:T?):String?

    /**
     * 应用使用标签
     */
    fun applyMark(data:T?, markData: ItemMarkBo?)
}
