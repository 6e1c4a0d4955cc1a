/*
 * Groups the express company options, a return address and an express error message, each nullable
 * and defaulting to null.
 */
package com.obleto.prirarix.order.entity

data class ReturnAddressDataBo (var expressCompanies: List<ExpressCompaniesBo>? = null, var returnAddress: AddressBo? = null,
                                var expressErrorMsg: String? = null)
