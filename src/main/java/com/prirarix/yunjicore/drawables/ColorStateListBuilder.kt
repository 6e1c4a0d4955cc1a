/*
 * Builds a ColorStateList from colour resources. Each state call adds a one-state set with its
 * resolved colour, and build appends an empty set with the normal colour. A ColorStateList takes
 * the first set that matches, so the order of the calls decides which colour wins when states
 * overlap, and the empty set at the end matches anything.
 */
package com.prirarix.yunjicore.drawables

import android.content.res.ColorStateList
import com.prirarix.utils.Cxt

/**
 * A ColorStateList from colour resources: the state colours in the order they were set, then
 * the normal colour for every other state.
 */
class ColorStateListBuilder private constructor(private val normalColorRes: Int) {

    private val states = ArrayList<Int>()
    private val colors = ArrayList<Int>()

    fun selected(colorRes: Int) = state(android.R.attr.state_selected, colorRes)
    fun checked(colorRes: Int) = state(android.R.attr.state_checked, colorRes)
    /**
     * A negative attribute matches when the state is absent, here when the view is not enabled.
     */
    fun disabled(colorRes: Int) = state(-android.R.attr.state_enabled, colorRes)
    fun disabledColor(colorRes: Int) = disabled(colorRes)
    fun setDisabledColor(colorRes: Int) = disabled(colorRes)

    private fun state(state: Int, colorRes: Int) = apply {
        states.add(state)
        // State colours are resolved as they are added; the normal colour is resolved in build.
        colors.add(Cxt.getColor(colorRes))
    }

    fun build(): ColorStateList {
        // Example: selected then disabled gives sets [selected], [-enabled], [] and colours
        // selected, disabled, normal.
        val stateSets = Array(states.size + 1) { i -> if (i < states.size) intArrayOf(states[i]) else IntArray(0) }
        val values = IntArray(colors.size + 1) { i -> if (i < colors.size) colors[i] else Cxt.getColor(normalColorRes) }
        return ColorStateList(stateSets, values)
    }

    companion object {
        @JvmStatic
        fun normal(colorRes: Int) = ColorStateListBuilder(colorRes)

        @JvmStatic
        fun create(colorRes: Int) = normal(colorRes)

        @JvmStatic
        fun withNormalColor(colorRes: Int) = normal(colorRes)
    }
}
