/*
 * Holds one brick's images, link and selling points; its item list may be null, unlike the
 * empty-string defaults.
 */
package com.obleto.prirarix.personalized.bo

data class TwoBricks2Info(var bgImg:String = "",
                          var contentId: Int = 0,
                          var link:String = "",
                          var list: List<TwoBricks2ItemInfo>? = null,
                          var sellPoints: String = "")
