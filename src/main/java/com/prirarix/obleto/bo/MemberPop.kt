/*
 * Holder of four nullable strings for a member popup: head and image URLs, identity and user name.
 */
package com.prirarix.obleto.bo

data class MemberPop(
    var headUrl: String?,
    var identity: String?,
    var imgUrl: String?,
    var userName: String?
)
