package com.obleto.prirarix.item.bo.main

/**
 * 精选banner
 */

data class JxThemeInfoRO(

    val img: String? = null,

    val title: String? = null,

    val contentId: Int = 0,

    val jumpType: Int = 0,

    val jumpValue: String = ""

)
