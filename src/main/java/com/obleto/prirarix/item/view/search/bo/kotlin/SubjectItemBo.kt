/*
 * A subject item built on ItemBo, carrying a title, background images, a position, an insertion
 * type and an image list.
 */
package com.obleto.prirarix.item.view.search.bo.kotlin

import com.obleto.prirarix.personalized.bo.ItemBo

/**
 * @desc 专题item
 */
class SubjectItemBo : ItemBo() {

    var title: String? = null

    /**
     * 专题背景图片
     */
    var oneColumnBackgroundImg: String? = null

    /**
     * 穿衣效果图
     */
    var twoColumnBackgroundImg: String? = null

    var position: Int = 0

    /**
     * 插入位置：1 推荐前，2 缺货前，3 全部结果后
     */
    @JvmField
    var type: Int = 0

    var imgList: List<String>? = null

    /**
     * Returns the fixed SUBJECT_ITEM_TYPE string for every instance, which marks this entry as a
     * subject item.
     */
    override fun getItemType(): String = SUBJECT_ITEM_TYPE

    companion object {
        const val SUBJECT_ITEM_TYPE = "subjectItemType"
    }
}
