package com.obleto.prirarix.item.view.search.bo.kotlin

import com.google.gson.annotations.SerializedName

/**
 * @desc 搜索联想词实体
 */
data class SuggestWordBo(
    //联想词
    @SerializedName("outPut") var word: String? = null,
    //联想词属性列表
    @SerializedName("payload") var attrsList: List<SuggestAttrsBo>? = null
)
