package com.obleto.prirarix.item.bo

/**
 * 今日爆款
 */

data class TodayHotStyleBo(
    var bottomLineType: Int,
    /**
     * 非必传参
     */
    var moduleName: String? = null,
    /**
     * 专题ID
     */
    val subjectId: Int,
    /**
     * 右上角标题
     */
    val billboardTxt: String,
    /**
     * 标题图片
     */
    val titleImg: String,
    /**
     * 详情图片
     */
    val explosiveImg: String,
    /**
     * 爆款副标题
     */
    val explosiveSuTitle: String,
    /**
     * 今日爆款列表所需参数
     */
    val itemList: List<TodayHotStyleItemBo>?
)
