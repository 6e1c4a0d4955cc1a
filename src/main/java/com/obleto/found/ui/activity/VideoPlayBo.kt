/*
 * Serializable playback state passed as an intent extra; curPosition and isMute are mutable so the
 * page can update them.
 */
package com.obleto.found.ui.activity

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class VideoPlayBo(var curPosition: Long,
                       val coverImg: String,
                       val videoPlayUrl: String,
                       var isMute: Boolean) : Serializable
