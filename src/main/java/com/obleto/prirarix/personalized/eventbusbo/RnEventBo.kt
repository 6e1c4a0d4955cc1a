/*
 * Pairs a string type, such as RN_REFRESH_ADDRESS, with optional parameters.
 */
package com.obleto.prirarix.personalized.eventbusbo

//RN传递events
const val RN_REFRESH_ADDRESS = "rn_refresh_address"
/**
 * paramsStr defaults to null, so type alone suffices.
 */
data class RnEventBo(var type: String, var paramsStr : String? = null)
