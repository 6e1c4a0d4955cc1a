/*
 * Response wrapper holding a read-only, nullable list of tab recommendation entries.
 */
package com.obleto.prirarix.item.bo

import com.obleto.prirarix.bsnet.BaseYJBo

data class PageModuleTabRecommendationResponse(
    val data: List<TabRecommendationBo>?
) : BaseYJBo()
