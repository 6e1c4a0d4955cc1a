/*
 * Describes one item inside a brick: images, titles, price texts and where it links or jumps.
 */
package com.obleto.prirarix.personalized.bo

/**
 * Every property has a default, so the class can be built with no arguments; price and
 * reducePriceText are strings, not numbers.
 */
data class TwoBricks2ItemInfo(var benefit:String = "",
                              var img:String = "" ,
                              var jumpType:  Int = 0,
                              var jumpValue: String = "",
                              var tagImg: String = "",
                              var title: String = "",
                              var itemId: Int = 0,
                              var itemImg: String = "",
                              var itemName:String = "",
                              var link: String = "",
                              var price:String = "",
                              var reducePriceText:String = ""
)
