/*
 * Holds an item's price and small image, both as non-null strings.
 */
package com.obleto.prirarix.item.bo.selfshop

data class ItempolymerBo(

    val itemPrice: String,

    val itemImgSmall: String
)
