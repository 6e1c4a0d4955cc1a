package com.obleto.prirarix.personalized.view.gui

import android.app.Activity
import com.obleto.prirarix.personalized.view.gui.core.Builder

/**
 * Entry of the newbie guides: a guide is built for an activity and shown over its content.
 */
object NewbieGuide {
    @JvmStatic
    fun with(activity: Activity): Builder = Builder(activity)
}
