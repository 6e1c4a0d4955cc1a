/*
 * Pairs a nullable YunBiShareDetailInfo with whatever BaseYJBo carries.
 */
package com.obleto.prirarix.market.entitys

import com.obleto.prirarix.bsnet.BaseYJBo

data class YunBiShareDetailInfoResponse(var data: YunBiShareDetailInfo?) : BaseYJBo()
