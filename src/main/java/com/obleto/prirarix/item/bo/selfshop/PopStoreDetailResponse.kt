/*
 * Response wrapper whose nullable data field holds one store's detail.
 */
package com.obleto.prirarix.item.bo.selfshop

import com.obleto.prirarix.bsnet.BaseYJBo

data class PopStoreDetailResponse(val data: PopStoreDetailBo?) : BaseYJBo()
