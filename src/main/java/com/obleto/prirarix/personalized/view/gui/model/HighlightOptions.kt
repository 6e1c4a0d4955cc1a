package com.obleto.prirarix.personalized.view.gui.model

import android.view.View

/**
 * How a highlight behaves: a click on it goes to the listener, and with the border enabled it is
 * outlined.
 */
class HighlightOptions private constructor(
    val onClickListener: View.OnClickListener?,
    val borderEnabled: Boolean
) {

    class Builder {
        private var onClickListener: View.OnClickListener? = null
        private var borderEnabled = false

        fun setOnClickListener(listener: View.OnClickListener?): Builder {
            onClickListener = listener
            return this
        }

        fun setBorderEnabled(enabled: Boolean): Builder {
            borderEnabled = enabled
            return this
        }

        fun build(): HighlightOptions = HighlightOptions(onClickListener, borderEnabled)
    }
}
