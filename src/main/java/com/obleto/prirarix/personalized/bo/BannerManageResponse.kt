/*
 * Banner list response with optional unique banner data; mall size defaults to 375 wide by 300
 * high.
 */
package com.obleto.prirarix.personalized.bo

import com.obleto.prirarix.bsnet.BaseYJBo

data class BannerManageResponse (
        var data: List<ItemBannerInfo>? = null,
        var bottomLineType: Int = 0,
        var mallHight: Int = 300,
        var mallWidth: Int = 375,
        var uniqueData: ItemBannerUnique? = null
) : BaseYJBo()
