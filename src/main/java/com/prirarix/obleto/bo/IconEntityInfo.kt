/*
 * Immutable icon value with jump type and target, each defaulting null.
 */
package com.prirarix.obleto.bo

data class IconEntityInfo (val iconValue:String? = null,val jumpType:Int? = null, val jumpValue:String? = null)
