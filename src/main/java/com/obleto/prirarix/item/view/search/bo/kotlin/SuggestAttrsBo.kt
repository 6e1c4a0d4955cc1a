package com.obleto.prirarix.item.view.search.bo.kotlin

import com.google.gson.annotations.SerializedName

/**
 * @desc 搜索联想属性实体
 */
data class SuggestAttrsBo @JvmOverloads constructor(
    //查询词
    @SerializedName("query") var attr: String? = null,
    //搜索词对应的filterId
    @SerializedName("filter") var filterId: String? = null,
    //分数
    var score: Int = 0,
    //属性类型
    var type: Int = 0,
    //属性类型的名称
    var word: String? = null,
    //item索引值
    var index: Int = 0,
    //筛选属性索引
    var filterIndex: Int = 0
)
