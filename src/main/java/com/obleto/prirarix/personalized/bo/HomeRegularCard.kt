/*
 * Holds one home card's display, pricing and navigation values in a mutable data class.
 */
package com.obleto.prirarix.personalized.bo

import com.obleto.prirarix.bsnet.BaseYJBo

/**
 * Every property defaults to an empty string, zero or false, so the class can be built with no
 * arguments.
 */
data class HomeRegularCard(
    var contentId: Long = 0,
    var cardType: String = "",
    var title: String = "",
    var imageUrl: String = "",
    var videoUrl: String = "",
    var jumpType: Int = 0,
    var jumpValue: String = "",
    var clickable: Boolean = false,
    var label1: String = "",
    var label1Color: String = "",
    var label2: String = "",
    var benefit: String = "",
    var price: String = "",
    var priceLabel: String = "",
    var startTimeText: String = ""
) : BaseYJBo()
