package com.obleto.foundlib.utils

import android.net.Uri

/**
 * Whether a url can be requested as a list page: an http or https address with a host.
 */
fun isZipRequest(url: String?): Boolean {
    if (url.isNullOrBlank()) {
        return false
    }
    val uri = Uri.parse(url.trim())
    val scheme = uri.scheme?.lowercase()
    return (scheme == "http" || scheme == "https") && !uri.host.isNullOrEmpty()
}

@JvmName("isZipRequestUrl")
fun String?.isZipRequest(): Boolean = isZipRequest(this)

/**
 * Whether an item's track data has anything to report: it is not null or blank.
 */
fun isTrackDataValid(trackData: String?): Boolean {
    return !trackData.isNullOrBlank()
}

/**
 * Whether a music title can name its downloaded file in the bgm folder: not blank and no path
 * separator.
 */
fun String.isValidMusicTitle(): Boolean {
    return isNotBlank() && !contains('/') && !contains('\\')
}
