/*
 * Holds the display state for one recommended item on top of ItemBo, including labels that only
 * this class may assign; getLabelData passes them on to callers.
 */
package com.obleto.prirarix.item.view.main.billions.bo

import com.prirarix.yunjicore.kt.isNotEmpty
import com.obleto.prirarix.personalized.bo.ItemBo
import com.obleto.prirarix.personalized.utils.label.LabelRuleBo

/**
 * description:商品item
 **/
class RecommendItemBo2025 : ItemBo() {

    var viewType: Int = 0
    var itemLabels: List<LabelRuleBo>? = null
        private set
    var reWaterList: List<RecommendWaterfallRes.ReWaterfallInfo>? = null

    /**排名榜item*/
    var rankModule: RecommendWaterfallRes.RankModule? = null

    var goodComment: String? = ""

    var sellingPoint: String? = ""

    override fun getLabelData(): List<LabelRuleBo> {
        return if (itemLabels.isNotEmpty()) {
            itemLabels!!
        } else {
            // In every other case a new empty list is returned, so callers get a list instead of
            // null.
            ArrayList()
        }
    }
}
