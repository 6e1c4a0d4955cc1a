/*
 * Holds a response code, an optional message and an optional OnlineConfig payload, each with an
 * empty default.
 */
package com.obleto.prirarix.log.bo

import androidx.annotation.Keep

import com.obleto.prirarix.log.config.online.OnlineConfig

@Keep
data class OnlineConfigBo(
        var code: Int = 0,
        var message: String? = null,
        var data: OnlineConfig? = null
)
