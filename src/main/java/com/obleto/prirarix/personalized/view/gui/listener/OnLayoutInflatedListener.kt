package com.obleto.prirarix.personalized.view.gui.listener

import android.view.View
import com.obleto.prirarix.personalized.view.gui.core.Controller

/**
 * A page's layout has been inflated over the cover; view is its root.
 */
interface OnLayoutInflatedListener {
    fun onLayoutInflated(view: View, controller: Controller)
}
