package com.obleto.prirarix.personalized.view.gui.core

import android.content.Context
import android.view.ViewGroup

/**
 * Shows a guide's pages one after another over the activity's content and keeps, per label, how
 * often the guide was shown.
 */
class Controller(private val builder: Builder) {
    private val preferences = builder.activity.getSharedPreferences("NewbieGuide", Context.MODE_PRIVATE)
    private var guideLayout: GuideLayout? = null
    private var current = -1

    fun pageCount(): Int = builder.guidePages.size

    fun isShowing(): Boolean = guideLayout != null

    /** Shows the first page, unless the guide is showing, has no page or was shown its times. */
    fun show() {
        if (isShowing() || pageCount() == 0) {
            return
        }
        val shown = preferences.getInt(builder.label, 0)
        if (!builder.alwaysShow && shown >= builder.showCounts) {
            return
        }
        preferences.edit().putInt(builder.label, shown + 1).apply()
        showPage(0)
        builder.onGuideChangedListener?.onGuideShown(this)
    }

    /** The next page, or the end of the guide after the last. */
    fun nextPage() {
        if (current < pageCount() - 1) {
            showPage(current + 1)
            builder.onGuideChangedListener?.onGuideChanged(this)
        } else {
            remove()
        }
    }

    fun finish() {
        remove()
    }

    /** Forgets that the guide was shown, so that it shows again. */
    fun reset() {
        preferences.edit().remove(builder.label).apply()
    }

    fun remove() {
        val layout = guideLayout ?: return
        (layout.parent as? ViewGroup)?.removeView(layout)
        guideLayout = null
        current = -1
        builder.onGuideChangedListener?.onGuideHidden(this)
    }

    private fun showPage(index: Int) {
        guideLayout?.let { (it.parent as? ViewGroup)?.removeView(it) }
        val content = builder.activity.findViewById<ViewGroup>(android.R.id.content)
        val layout = GuideLayout(builder.activity, builder.guidePages[index], this)
        content.addView(layout, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        guideLayout = layout
        current = index
        builder.onPageChangedListener?.onPageChanged(index)
    }
}
