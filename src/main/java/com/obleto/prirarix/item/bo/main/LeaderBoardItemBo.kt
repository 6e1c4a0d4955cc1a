/*
 * Extends ItemBo with a comment, two nullable indicator/type string pairs, and a topNo defaulting
 * to 0.
 */
package com.obleto.prirarix.item.bo.main

import com.obleto.prirarix.personalized.bo.ItemBo

data class LeaderBoardItemBo(
    var itemComment: String? = null,
    var itemIndicator: String? = null,
    var itemIndicatorTwo: String? = null,
    var itemIndicatorTwoType: String? = null,
    var itemIndicatorType: String? = null,
    var topNo: Int = 0
) : ItemBo()
