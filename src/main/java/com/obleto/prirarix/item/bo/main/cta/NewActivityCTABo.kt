package com.obleto.prirarix.item.bo.main.cta

import com.obleto.prirarix.bsnet.BaseYJBo
import com.obleto.prirarix.item.bo.GoodsCtaBo

data class NewActivityCTABo(var data: ActivityBo?) : BaseYJBo() {

    var bottomLineType = 0

    fun getActivitySwitch(): Boolean {
        // False when data or its response is null; needs arrposidType 2 and activitySwitch 1.
        return data?.arrposidType == 2 && data?.itemMeetingplaceAppResponse?.activitySwitch == 1
    }

    data class ActivityBo(
        val arrposidType: Int = 0,
        val itemMeetingplaceAppResponse: GoodsCtaBo? = null
    )
}
