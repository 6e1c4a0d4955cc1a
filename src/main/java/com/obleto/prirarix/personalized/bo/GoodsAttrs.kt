package com.obleto.prirarix.personalized.bo

import java.io.Serializable

/**
 * 商品规格属性
 */
data class GoodsAttrs(
        var frontKeyId: String? = null,
        var frontValueId: String? = null,
        var frontKeyName: String? = null,
        var frontValueName:String? = null
) : Serializable
