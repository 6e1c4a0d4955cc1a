package com.obleto.prirarix.personalized.bo

/*****中间模块 */
data class BillionsSubsidyMiddleModule(
    var bgImg: String = "", //列表背景图
    var type: Int = 0,  //类型
    var itemId: Int = 0,    //商品id
    var itemImg: String = "",   //商品图片
    var itemPrice: String = "",  //商品金额
    var label: String = "",    //标签文案
    var jumpType: Int = 0,  //跳转类型
    var jumpValue: String = ""  //跳转值
)
