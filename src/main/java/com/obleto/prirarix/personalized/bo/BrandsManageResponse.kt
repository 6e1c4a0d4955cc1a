/*
 * Data class on BaseYJBo carrying an optional ItemBrandInfo list plus two scalar fields, all with
 * defaults.
 */
package com.obleto.prirarix.personalized.bo

import com.obleto.prirarix.bsnet.BaseYJBo

data class BrandsManageResponse(
    var data: List<ItemBrandInfo>? = null,
    var bottomLineType: Int = 0,
    var moduleName: String = ""
) : BaseYJBo()
