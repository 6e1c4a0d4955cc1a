/*
 * One banner entry: image, jump type and value, and id.
 */
package com.obleto.prirarix.personalized.bo

data class BannerResInfo(
        var imageUrl: String? = null,
        var jumpType: Int,
        var jumpValue: String? = "",
        var id: Int
)
