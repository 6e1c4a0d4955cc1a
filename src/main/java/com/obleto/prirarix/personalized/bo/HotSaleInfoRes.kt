package com.obleto.prirarix.personalized.bo

import com.obleto.prirarix.bsnet.BaseYJBo

import java.util.ArrayList

/**
 * Description ：首页热销榜
 */
data class HotSaleInfoRes(
        var saleV2List: ArrayList<HotSaleListInfo>? = null,
        var backgroundImg:String = "", //背景图片
        var pvText:String = "", //浏览量文案
        var headUrls:String = "", //头像拼接
        var tabType:Int = 0, //tab类型
        var position: Int = 0,  // 所在热销榜位置
        var bottomLineType:Int = 0 //底部线条上面补丁类型
): BaseYJBo()
