package com.prirarix.obleto.bo

/**
 * Every field has a default, so it can be built without arguments. The mine page's banners use
 * the constructor's fields; the special-offer page's banners carry img, type (1 item, 2 url,
 * 3 group buy, 4 brand), bizId, name, url and smallImg.
 */
data class BannerInfo(var resourcePosition: String = "",
                      var imageUrl: String = "",
                      var jumpType: Int = 0,
                      var jumpValue: String = "") {
    var img: String? = null
    var type: Int = 0
    var bizId: Int? = 0
    var name: String? = null
    var url: String? = null
    var smallImg: String? = null
}
