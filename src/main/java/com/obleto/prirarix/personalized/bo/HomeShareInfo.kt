/*
 * Holds sharing values (links, image, text and mini-program settings) in a data class whose
 * properties are all nullable and mutable.
 */
package com.obleto.prirarix.personalized.bo

/**
 * Only miniProgramType defaults to 0; every other property defaults to null.
 */
data class HomeShareInfo(var appletShareUrl: String? = null,
                         var appletUserName: String? = null,
                         var miniProgramType: Int? = 0,
                         var shareImg: String? = null,
                         var shareShortUrl: String? = null,
                         var shareText: String? = null,
                         var shareUrl: String? = null,
                         var wechatAppId: String? = null)
