/*
 * Holds one express company entry; all four fields are nullable strings.
 */
package com.obleto.prirarix.order.entity

data class ExpressCompaniesBo(var code: String? = null, var value: String? = null, var reg: String? = null, var index: String? = null, )
