/*
 * Image URL paired with a jump type and jump value; all three are required and non-null.
 */
package com.obleto.prirarix.item.bo

data class TabCtaBo(
    val imageUrl: String,
    val jumpType : Int,
    val jumpValue :String
)
