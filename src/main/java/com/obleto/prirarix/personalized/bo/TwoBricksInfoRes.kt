package com.obleto.prirarix.personalized.bo

import com.obleto.prirarix.bsnet.BaseYJBo

/**
 * bottomLineType 0 shows the bottom divider and 1 hides it; either module may be null.
 */
data class TwoBricksInfoRes(
    // 0 展示 1隐藏
    var bottomLineType: Int = 0,
    var leftModule: TwoBricksInfo? = null,
    var rightModule: MutableList<TwoBricksInfo>? = null,
    var rightBgImg: String = ""
) : BaseYJBo()

//leftModule：左侧大模块内容 {img主图、contentId编辑器id、resourceId运营位id、jumpType跳转类型 0 商品 1 h5、jumpValue跳转内容、items商品列表}
//rightModule：右侧小模块内容 {img主图、contentId编辑器id、resourceId运营位id、jumpType跳转类型 0 商品 1 h5、jumpValue跳转内容}
//rightBgImg：可切换背景
//bottomLineType：底部是否显示分界线 0显示 1不显示
