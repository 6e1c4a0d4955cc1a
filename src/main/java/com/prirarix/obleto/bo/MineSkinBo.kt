/*
 * Holds skin settings: two white flags and images for the diamiond, VIP and order areas. Every
 * property is a val that starts at zero or an empty string.
 */
package com.prirarix.obleto.bo

class MineSkinBo {
    val diamiondWhiteOrNot =0
    val vipWhiteOrNot =0
    val diamiondBackground =""
    val diamiondTitleBackImg =""
    val orderBackgroundImg =""
    val orderToBackServiceImg =""
    val orderToCollectImg =""
    val orderToCommendImg =""
    val orderToPayImg =""
    val orderToSendImg =""
    val vipBackground =""
    val vipTitleBackImg =""
}
