/*
 * Carries one sharing payload as a mutable data class whose properties all default to 0 or null,
 * so Kotlin also emits a no-argument constructor and an instance can be filled field by field.
 */
package com.obleto.prirarix.personalized.bo

/**
 * equals, hashCode and copy use every property; all are var, so mutating an instance kept as a
 * hash key breaks lookups.
 */
data class VideoShopSharingInfo(
        var consumerId: Int = 0,
        var contentId: Int = 0,
        var headUrl: String? = null,
        var height: Int = 0,
        var fileSize: Int = 0,
        var imgDimension: String? = null,
        var itemId: Int = 0,
        var mainTitle: String? = null,
        var sharedConsumerId: Int = 0,
        var sharedHeadImg: String? = null,
        var sharedNickName: String? = null,
        var sharedDesc: String? = null,
        var sharedShopId: Int = 0,
        var shopId: Int = 0,
        var shareSwitch: Int = 0,
        var textType: Int = 0,
        var subtitle: String? = null,
        var videoCoverImg: String? = null,
        var textCoverImg: String? = null,
        var videoUrl: String? = null,
        var tempAnchorId: String? = null,
        var qrCodePosterImg: String? = null,
        var itemName: String? = null,
        var itemSubtitle: String? = null,
        var benefitLabel: String? = null,
        var background: String? = null,
        var itemImg: String? = null,
        var width: Int = 0
)
