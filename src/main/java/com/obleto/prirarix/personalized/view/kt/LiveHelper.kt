/*
 * Maps a live status code to a color resource id: 0, 1 and 2 each get their own color, and any
 * other value gets white.
 */
package com.obleto.prirarix.personalized.view.kt

import com.obleto.prirarix.personalized.R

import kotlin.jvm.JvmStatic

class LiveHelper {

    companion object {

        @JvmStatic
        fun getStatusColor(liveStatus: Int): Int {
            // Returns a resource id, not an ARGB value.
            return when (liveStatus) {
                0 -> {
                    R.color.color_EE2532
                }

                1 -> {
                    R.color.color_a3abb6
                }

                2 -> {
                    R.color.line_85a7f8
                }
                else -> {
                    R.color.white
                }
            }
        }
    }
}
