/*
 * Wraps one immutable boolean, state, compared by value.
 */
package com.obleto.prirarix.personalized.eventbusbo

data class HomeTabJsEventBo(val state: Boolean)
