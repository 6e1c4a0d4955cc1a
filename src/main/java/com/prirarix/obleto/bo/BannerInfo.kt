package com.prirarix.obleto.bo

/**
 * Every field has a default, so it can be built without arguments.
 */
data class BannerInfo(var resourcePosition: String = "",
                      var imageUrl: String = "",
                      var jumpType: Int = 0,
                      var jumpValue: String = "")
