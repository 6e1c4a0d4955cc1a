/*
 * Listeners implement onPlayStateChanged to be told, with no details, that play state changed.
 */
package com.obleto.found.ui.video.view

interface OnPlayStateChangeCallback {
    fun onPlayStateChanged()
}
