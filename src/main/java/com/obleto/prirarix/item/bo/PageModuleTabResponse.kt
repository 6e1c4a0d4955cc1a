/*
 * Response wrapper holding a nullable ArrayList of page module tab entries.
 */
package com.obleto.prirarix.item.bo

import com.obleto.prirarix.bsnet.BaseYJBo

data class PageModuleTabResponse(
    val data: ArrayList<PageModuleTabBo>?
) : BaseYJBo()
