package com.obleto.prirarix.item.bo.main

/**
 * 爆款头条
 */

data class HeadlinesBo(var headlineTitle: String? = null,
                         var shareText: String? = null,
                         var itemImgSmall: String? = null,
                         var recDescList: List<String>? =null)
