package com.obleto.prirarix.personalized.bo

/**
 * @desc 百亿补贴固定楼层
 */
data class BillionsSubsidyRightModule(
    /**背景图*/
    var bgImg: String = "",
    /**商品图*/
    var itemImg: String = "",
    /**商品id*/
    var itemId: Int = 0,
    /**配置id*/
    var contentId: Int = 0,
    /**商品价格*/
    var itemPrice: String = "",
    var subjectId: String = "",
)
