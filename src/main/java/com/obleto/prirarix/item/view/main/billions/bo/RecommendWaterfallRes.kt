/*
 * Nested data classes model one response: the response wraps a WaterfallData, which holds an
 * optional RankModule of priced items and an optional list of slider entries, with every field
 * defaulted.
 */
package com.obleto.prirarix.item.view.main.billions.bo

import com.obleto.prirarix.bsnet.BaseYJBo

/**
 * @describe : 一秒一个亿 瀑布流推荐接口返回数据
 *
 */
data class RecommendWaterfallRes(var data: WaterfallData? = null): BaseYJBo() {

    data class WaterfallData(var rankModule: RankModule? = null,
                             var sliderList: List<ReWaterfallInfo>? = null)

    /**
     * contentId is nullable but defaults to 0, while jumpType and indexPosition are non-null Ints
     * defaulting to 0.
     */
    data class ReWaterfallInfo(var contentId: Int? = 0,
                               var img: String? = null,
                               var jumpType: Int = 0,
                               var jumpValue: String? = null,
                               var title: String? = null,
                               var indexPosition: Int = 0)

    /**
     * itemId is a Long and itemPrice a Double, both 0 by default.
     */
    data class RankModuleItem(var itemId: Long = 0,
                              var itemImg: String? = null,
                              var itemName: String? = null,
                              var itemPrice: Double = 0.0)


    data class RankModule(var bgImg: String? = null,
                          var items: List<RankModuleItem>? = null,
                          var link: String? = null)



}
