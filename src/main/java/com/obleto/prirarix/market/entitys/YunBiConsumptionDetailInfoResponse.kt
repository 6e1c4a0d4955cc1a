/*
 * Wraps an optional consumption detail payload in the BaseYJBo response type.
 */
package com.obleto.prirarix.market.entitys

import com.obleto.prirarix.bsnet.BaseYJBo

data class YunBiConsumptionDetailInfoResponse(
        var data: YunBiConsumptionDetailInfo?
) : BaseYJBo() {
}
