/*
 * Response wrapper with a reassignable, nullable list of tab pit items.
 */
package com.obleto.prirarix.item.bo

import com.obleto.prirarix.bsnet.BaseYJBo

data class PageModuleTabPitResponse(
    var data: List<TabPitItemBo>?
) : BaseYJBo()
