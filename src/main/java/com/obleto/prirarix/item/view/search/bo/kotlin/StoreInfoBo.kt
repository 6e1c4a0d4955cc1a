package com.obleto.prirarix.item.view.search.bo.kotlin

/**
 * @desc 品牌信息
 */
data class StoreInfoBo(
    var name: String? = null, //品牌名称
    var logo: String? = null, //品牌图片地址
    var type: Int = 0, //品牌类型（1：POP，2：入驻品牌，3：自营品牌，4：天天特价）
    var propagatePic: String? = null, //品牌宣传图片
    var code: String? = null //品牌code
)
