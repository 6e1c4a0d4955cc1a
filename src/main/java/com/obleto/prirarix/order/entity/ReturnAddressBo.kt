/*
 * Adds a nullable ReturnAddressDataBo payload to the fields inherited from BaseYJBo.
 */
package com.obleto.prirarix.order.entity

import com.obleto.prirarix.bsnet.BaseYJBo

data class ReturnAddressBo(var data: ReturnAddressDataBo? = null) : BaseYJBo()
