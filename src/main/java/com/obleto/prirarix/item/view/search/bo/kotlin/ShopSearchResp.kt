/*
 * Carries a shop search response as mutable fields: a count, nullable item and sort-bar lists, and
 * tracking, timing and display values, each with a default.
 */
package com.obleto.prirarix.item.view.search.bo.kotlin

import com.obleto.prirarix.personalized.bo.ItemBo

data class ShopSearchResp @JvmOverloads constructor(
    var totalCount: Int = 0, var itemList: List<ItemBo?>? = null, var ABtestId: String? = null,
    var resultType: String? = null, var commentPlanType: Int = 1, var pageTrackData: String? = null,
    var invokeCostTime: Long = 0, var shopSearchItemDisplayStyle: Int = 1,
    var sortFilterHoleVoList: List<SortBarBo?>? = null
)
