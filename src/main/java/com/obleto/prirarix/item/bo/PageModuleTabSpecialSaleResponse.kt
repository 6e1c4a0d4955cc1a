package com.obleto.prirarix.item.bo

import com.obleto.prirarix.bsnet.BaseYJBo
import com.obleto.prirarix.item.bo.main.FlashSaleItemBo

/**
 * 专场
 */
data class PageModuleTabSpecialSaleResponse(
    var data: List<FlashSaleItemBo>?
) : BaseYJBo()
