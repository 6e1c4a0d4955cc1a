package com.obleto.prirarix.personalized.bo

/**
 * 切片bean
 */
data class ItemBrandInfo(
    val mainTitle: String? = null,  // 标题
    val logoImg: String? = null,  // logo图片
    val benefit: String? = null,  // 品牌权益
    val backgroundImg: String? = null,  // 背景图片
    val brandNoemaImg: String? = null,  // 品牌图片
    val subjectId: Int? = null,
    val itemList: List<IndexSuperBrandItemRO>? = null,
    val interactiveUrlStr: String=""
)
