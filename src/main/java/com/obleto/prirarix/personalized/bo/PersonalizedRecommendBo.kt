/*
 * One recommended item as a MultiItemEntity; itemId and itemTrackData have no defaults and must be
 * passed.
 */
package com.obleto.prirarix.personalized.bo

import com.chad.library.adapter.base.entity.MultiItemEntity

data class PersonalizedRecommendBo(
        val itemTitle: String = "",
        val itemId: Int,
        val itemPrice: Double = 0.0,
        val itemImgSmall: String = "",
        val profit: Double = 0.0,
        val itemTrackData:Any?,
): MultiItemEntity{
    /**
     * Always 0, so every item has the same view type.
     */
    override fun getItemType(): Int {
        return 0
    }
}
