/*
 * Wraps a nullable list of ItemBannerInfo as a BaseYJBo response payload.
 */
package com.obleto.prirarix.item.bo

import com.obleto.prirarix.bsnet.BaseYJBo
import com.obleto.prirarix.personalized.bo.ItemBannerInfo

data class PageModuleTabBannerResponse(val data: List<ItemBannerInfo>?) : BaseYJBo()
