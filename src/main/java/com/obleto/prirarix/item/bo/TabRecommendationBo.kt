/*
 * Holds one recommendation card, either a store or a subject, with its ranked items, and derives
 * what the card shows from type; every getter switches on it, and any value but 3, null included,
 * takes the store branch.
 */
package com.obleto.prirarix.item.bo

import com.prirarix.utils.Cxt
import com.obleto.prirarix.item.R
import com.obleto.prirarix.personalized.bo.ItemBo

data class TabRecommendationBo(
    var followNum: Int = 0,
    var pandoraIndex: Int = 0,
    var shopFollow: Int = 0,
    var storeLogoImg: String = "",
    var subjectLogo: String = "",
    var totalSales: Int = 0,
    val shopCode: String = "",
    var rankItemBos: ArrayList<TabRecommendationRankBo> = arrayListOf(),
    var recommendId: String = "",
    /** 1 a store, 3 a subject; null reads as view type 0 */
    var type: Int? = null
) : ItemBo() {

    val isSubtitleVisible: Boolean
        get() = when (type) {
            // The store subtitle appears only above 100 followers: 101 shows it, and exactly 100
            // hides it.
            1 -> followNum > 100
            3 -> true
            else -> false
        }

    val logo: String
        get() = when (type) {
            3 -> subjectLogo
            else -> storeLogoImg
        }

    val subTitle: String
        get() = when (type) {
            3 -> subtitle
            else -> Cxt.getStr(R.string.yj_item_store_fans_count, followNum)
        }

    /**
     * The label is resolved through Cxt on each read and is not cached.
     */
    val actionTitle: String
        get() = when (type) {
            3 -> Cxt.getStr(R.string.yj_item_view_subject)
            else -> Cxt.getStr(R.string.yj_item_view_store)
        }
}
