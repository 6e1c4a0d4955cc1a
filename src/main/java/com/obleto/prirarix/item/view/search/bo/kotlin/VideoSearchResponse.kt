/*
 * Mutable holder for one video result: ids default to -1, texts to empty, playTime to 0.0.
 */
package com.obleto.prirarix.item.view.search.bo.kotlin

data class VideoSearchResponse(
    var recId: Int = -1,
    var itemId: Int = -1,
    var itemName: String = "",
    var videoUrl: String? = "",
    var videoCoverImg: String? = "",
    var recDesc: String = "",
    var playTime: Double = 0.0
)
