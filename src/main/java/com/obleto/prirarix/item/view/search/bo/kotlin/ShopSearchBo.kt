/*
 * Holds a shop search response whose Data groups three store lists and one item search result.
 */
package com.obleto.prirarix.item.view.search.bo.kotlin

import com.obleto.prirarix.bsnet.BaseYJBo
import kotlin.jvm.JvmOverloads

/**
 * JvmOverloads also gives Java callers a constructor that takes no arguments.
 */
data class ShopSearchBo @JvmOverloads constructor(
        var data: Data? = null

) : BaseYJBo() {

    data class Data(
            var storeList: List<ListSmallBo>? = null, //多彩型
            var storeHotTagList: List<ListSmallBo>? = null,
            var storeTypeTagList: List<ListSmallBo>? = null,
            var itemSearchResp: ShopSearchResp? = null
    )
}
