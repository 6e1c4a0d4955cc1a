/*
 * Holds a named point with one id per page type and picks the id for a channel's search type.
 */
package com.obleto.prirarix.item.view.search.element.kt

import com.obleto.prirarix.item.view.search.element.ChannelType

class Point(val name: String, val idMap: HashMap<PageType, Int>) {

    /**
     * Shop and subject search types select their own entries, and any other value falls back to
     * GLOBAL; a missing key yields the string "null".
     */
    fun idForChannelType(channelType: Int): String {
        return when (channelType) {
            ChannelType.SHOP.searchType -> idMap[PageType.SHOP].toString()
            ChannelType.SUBJECT.searchType -> idMap[PageType.SUBJECT].toString()
            else -> idMap[PageType.GLOBAL].toString()
        }
    }

    fun idForChannel(channelType: ChannelType): String {
        return idForChannelType(channelType.searchType)
    }
}
