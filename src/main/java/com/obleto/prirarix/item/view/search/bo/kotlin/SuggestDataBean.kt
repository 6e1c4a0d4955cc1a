package com.obleto.prirarix.item.view.search.bo.kotlin

import com.google.gson.annotations.SerializedName

/**
 * @desc 查搜索联想类别列表实体
 */
data class SuggestDataBean(
    var total: Int = 0,
    @SerializedName("suggestWordVos")
    var suggestList: List<SuggestWordBo>? = null,
    var abtestId: String? = null
)
