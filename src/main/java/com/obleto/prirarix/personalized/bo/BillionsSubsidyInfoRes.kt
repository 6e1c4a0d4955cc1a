/*
 * Groups the optional left, middle and right module data with an integer bottom divider style,
 * extends BaseYJBo, and defaults every field to null or zero.
 */
package com.obleto.prirarix.personalized.bo

import com.obleto.prirarix.bsnet.BaseYJBo

data class BillionsSubsidyInfoRes(
    var leftModule: BillionsSubsidyLeftModule? = null,  //左侧模块
    var middleModule: BillionsSubsidyMiddleModule? = null,  //中间模块
    var rightModule: BillionsSubsidyRightModule? = null,    //右侧模块
    var bottomLineType: Int = 0 //底部分割线样式
) : BaseYJBo()
