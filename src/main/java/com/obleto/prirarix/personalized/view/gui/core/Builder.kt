package com.obleto.prirarix.personalized.view.gui.core

import android.app.Activity
import com.obleto.prirarix.personalized.view.gui.listener.OnGuideChangedListener
import com.obleto.prirarix.personalized.view.gui.listener.OnPageChangedListener
import com.obleto.prirarix.personalized.view.gui.model.GuidePage

/**
 * Collects a guide's pages and settings. The label names the guide in the record of how often it
 * was shown.
 */
class Builder(val activity: Activity) {
    var label: String = "guide"
        private set
    var alwaysShow = false
        private set
    var showCounts = 1
        private set
    val guidePages = ArrayList<GuidePage>()
    var onGuideChangedListener: OnGuideChangedListener? = null
        private set
    var onPageChangedListener: OnPageChangedListener? = null
        private set

    fun setLabel(label: String): Builder {
        this.label = label
        return this
    }

    /** With true the guide shows every time, whatever the record says. */
    fun alwaysShow(always: Boolean): Builder {
        alwaysShow = always
        return this
    }

    /** How many times the guide shows for its label. */
    fun setAutoShowPage(counts: Int): Builder {
        showCounts = counts
        return this
    }

    fun addGuidePage(page: GuidePage): Builder {
        guidePages.add(page)
        return this
    }

    fun setOnGuideChangedListener(listener: OnGuideChangedListener?): Builder {
        onGuideChangedListener = listener
        return this
    }

    fun setOnPageChangedListener(listener: OnPageChangedListener?): Builder {
        onPageChangedListener = listener
        return this
    }

    fun build(): Controller = Controller(this)

    fun show(): Controller = build().apply { show() }
}
