/*
 * Holds one mutable string, paramsTime, reassignable after construction.
 */
package com.obleto.prirarix.personalized.eventbusbo

data class HomeNativeTabChange(var paramsTime: String)
