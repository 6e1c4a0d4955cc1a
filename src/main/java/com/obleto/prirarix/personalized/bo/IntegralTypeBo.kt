/*
 * Holds popup settings in one mutable data class, with every field nullable.
 */
package com.obleto.prirarix.personalized.bo

/**
 * Because every parameter has a default, the class also gets a no-argument constructor.
 */
data class IntegralTypeBo(var popupType: Int? = 0, var jumpValue: String? = "",var buoyImage: String? = "", // 漂浮球图片
                          var experienceScorePopupRO: ExperienPopupBo? = null,
                          var normalScorePopupRO: ExperienPopupBo? = null,
                          var itemExchangePopupRO: ItemListPopBo? = null)
