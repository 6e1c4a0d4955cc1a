/*
 * Playback controls shared by views that show animated content.
 */
package com.obleto.prirarix.item.widget

interface IGifPlayState {

    fun pause()

    fun play()

    fun release()
}
