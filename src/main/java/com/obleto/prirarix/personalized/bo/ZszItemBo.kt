/*
 * Item record whose read-only fields always hold these empty or zero values when built through the
 * constructor.
 */
package com.obleto.prirarix.personalized.bo

/**
 * @desc 种草秀商品bo
 */
class ZszItemBo {
    val barcode: String = ""
    val itemId = 0
    val itemImg: String = ""
    val itemName: String = ""
    val discountAmount = 0.0
    val tags: List<String> = emptyList()
}
