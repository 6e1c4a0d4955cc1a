/*
 * Event payload holding one flag, isGetMotionList, which defaults to false.
 */
package com.obleto.record.event

data class TCEventBo(val isGetMotionList: Boolean = false)
