/*
 * Wraps an optional list of BannerResInfo entries, null by default.
 */
package com.obleto.prirarix.personalized.bo

data class BannerResourceRes (
        var recFixResourceList: List<BannerResInfo>? = null
)
