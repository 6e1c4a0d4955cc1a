/*
 * Wraps a nullable list of BrandSelectionItemBo as a BaseYJBo response payload.
 */
package com.obleto.prirarix.item.bo

import com.obleto.prirarix.bsnet.BaseYJBo
import com.obleto.prirarix.item.bo.main.BrandSelectionItemBo

data class PageModuleTabBrandGroupResponse(val data: List<BrandSelectionItemBo>?) : BaseYJBo()
