/*
 * Response wrapper around a nullable, mutable list of new-product items, so callers must
 * null-check it.
 */
package com.obleto.prirarix.item.bo

import com.obleto.prirarix.bsnet.BaseYJBo
import com.obleto.prirarix.item.bo.main.NewProductExItemBo

data class PageModuleTabNewGoodsResponse(
    val data: MutableList<NewProductExItemBo>?
) : BaseYJBo()
