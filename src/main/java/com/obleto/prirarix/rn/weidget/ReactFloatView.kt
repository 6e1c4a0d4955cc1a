/*
 * A FrameLayout that exposes a TextView field built with the same context.
 */
package com.obleto.prirarix.rn.weidget

import android.content.Context
import android.widget.FrameLayout
import android.widget.TextView

class ReactFloatView(context: Context) : FrameLayout(context) {
    @JvmField
    var textView: TextView = TextView(context)
}
