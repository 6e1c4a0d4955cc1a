/*
 * Holds one push message: image, title, content, button text, fade time, link type and open value,
 * each with a default.
 */
package com.obleto.prirarix.personalized.bo

class VipChannelPushBo(
    var messageId: Int = 0,
    var messageImg: String = "",
    var title: String = "",
    var content: String = "",
    var buttonText: String = "",
    var fadeTime: Long = 0L,
    var linkType: Int = 0,
    var openValue: String = ""
)
