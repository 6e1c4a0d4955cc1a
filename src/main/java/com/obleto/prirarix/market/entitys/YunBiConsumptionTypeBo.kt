/*
 * Describes one display row: a title and content with show flags, detail text, a minimum-width
 * flag and an optional click callback, while the companion constants number the four row kinds.
 */
package com.obleto.prirarix.market.entitys

/**
 * As a data class, equals and hashCode also compare redirectClick, and lambdas match only by
 * identity.
 */
data class YunBiConsumptionTypeBo(var title: String = "",
                                  var content: String = "",
                                  var isShowTitle: Boolean = true,
                                  var isShowContent: Boolean = true,
                                  var detailText: String = "",
                                  var isMinWidth: Boolean = false,
                                  var redirectClick: (() -> Unit)? = null) {
    companion object {
        const val ITEM_TYPE_NORMAL = 1//普通文本
        const val ITEM_TYPE_CLICK = 2//普通带链接的文本
        const val ITEM_TYPE_NORMAL_CLICK = 3//普通后面带链接的文本
        const val ITEM_TYPE_MERGE = 4//合并的链接内容
    }
}
