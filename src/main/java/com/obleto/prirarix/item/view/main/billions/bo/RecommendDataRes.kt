/*
 * Response wrapper whose optional Data carries an itemIds string and an optional list of
 * recommended items.
 */
package com.obleto.prirarix.item.view.main.billions.bo

import com.obleto.prirarix.bsnet.BaseYJBo

data class RecommendDataRes(
    var data: RecommendDataRes.Data? = null
) : BaseYJBo() {
    data class Data(
        var itemIds: String?,
        var items: ArrayList<RecommendItemBo2025>?
    )
}
