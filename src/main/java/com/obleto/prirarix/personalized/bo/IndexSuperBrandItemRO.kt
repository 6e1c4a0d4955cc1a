/*
 * Immutable item summary with nullable fields, where both prices are strings defaulting to "0"
 * instead of null.
 */
package com.obleto.prirarix.personalized.bo

data class IndexSuperBrandItemRO(
        val itemId:Int? = null,
        val spikeActivityId:Int? = null,
        val itemImgSmall:String? = null,
        val itemPrice:String? = "0",
        val itemVipPrice:String? = "0"
)
