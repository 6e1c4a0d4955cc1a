package com.obleto.prirarix.personalized.bo

import com.obleto.prirarix.bsnet.BaseYJBo

/**
 * 三块砖区域 的信息
 */
data class ThreeBricksInfoRes(
    var bottomLineType: Int = 0,        //下侧分割线样式（0-10px灰色；1-无线条）

    var leftList: MutableList<ThreeBricksInfo>? = null,//左侧区域

    var hotspot: HotspotBeanModel? = null

): BaseYJBo()
