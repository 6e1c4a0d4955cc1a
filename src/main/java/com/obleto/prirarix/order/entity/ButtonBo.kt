/*
 * Button data: an integer code defaulting to 0 plus four nullable text fields.
 */
package com.obleto.prirarix.order.entity

data class ButtonBo(
        var code: Int = 0,
        var value: String? = null,
        var title: String? = null,//前面展示
        var tips: String? = null,
        var clickMsg: String? = null
)
