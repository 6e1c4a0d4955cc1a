/*
 * Mutable holder for an optional page id and point id.
 */
package com.obleto.prirarix.personalized.comm.share.newqrcode

data class SourcePageInfo(
        var pageId:String? = null,
        var pointId:String? = null
)
