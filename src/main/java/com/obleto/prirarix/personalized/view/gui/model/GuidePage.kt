/*
 * A page is built by chained setters and read by GuideLayout when it shows. Highlights keep the
 * order in which they were added, which decides which one takes a tap where they overlap.
 */
package com.obleto.prirarix.personalized.view.gui.model

import android.graphics.Color
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.LayoutRes
import com.obleto.prirarix.personalized.view.gui.listener.OnLayoutInflatedListener

/**
 * One page of a guide: a dimmed cover with its highlights left open and a layout drawn over it.
 */
class GuidePage {
    val highLights = ArrayList<HighLight>()

    @LayoutRes
    var layoutResId = 0
        private set

    @ColorInt
    var backgroundColor = Color.parseColor("#B2000000")
        private set

    var onLayoutInflatedListener: OnLayoutInflatedListener? = null
        private set

    var onOutsideClickListener: View.OnClickListener? = null
        private set

    fun layoutRes(@LayoutRes resId: Int): GuidePage {
        layoutResId = resId
        return this
    }

    fun backgroundColor(@ColorInt color: Int): GuidePage {
        backgroundColor = color
        return this
    }

    @JvmOverloads
    fun highlight(view: View, shape: HighLight.Shape, options: HighlightOptions? = null, padding: Int = 0): GuidePage {
        highLights.add(HighlightView(view, shape, padding, options))
        return this
    }

    fun highlight(highLight: HighLight): GuidePage {
        highLights.add(highLight)
        return this
    }

    fun onLayoutInflated(listener: OnLayoutInflatedListener?): GuidePage {
        onLayoutInflatedListener = listener
        return this
    }

    /**
     * Called for taps that hit no highlight; without a listener such taps do nothing.
     */
    fun onOutsideClick(listener: View.OnClickListener?): GuidePage {
        onOutsideClickListener = listener
        return this
    }

    companion object {
        @JvmStatic
        fun create(): GuidePage = GuidePage()
    }
}
