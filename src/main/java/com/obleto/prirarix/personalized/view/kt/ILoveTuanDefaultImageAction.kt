/*
 * A no-argument action that sets imageView to defaultResId; set both fields before invoking it.
 */
package com.obleto.prirarix.personalized.view.kt

import android.widget.ImageView

class ILoveTuanDefaultImageAction : () -> Unit {
    var imageView: ImageView? = null
    var defaultResId = 0

    override fun invoke() {
        imageView?.setImageResource(defaultResId)
    }
}
